/*
 * Names the user info tables exposed by the content provider and the column names for a user row.
 * Two content URIs are built from one authority and differ only in their path segment;
 * UserInfoData uses efdUserInfoUri for all of its reads and writes. UserInfoTableColumns holds the
 * column names. getColumns returns all of them as the projection that UserInfoData's lookup passes
 * to the query, so a new column must be added in both places to be fetched.
 */
package com.renvenia.melrivo.data;

import android.net.Uri;

/**
 * 用户信息表
 */
public final class UserInfoContract
{

    /**
     * This authority is shared by both URIs; it has to match the one the content provider
     * registers, or resolver calls find no provider for these URIs.
     */
    private static final String API_AUTHORITY2 = "com.melrivo.teacher";

    /**
     * Path segment for userInfoUri2.
     */
    private static final String USER_INFO = "user_info_2";

    /**
     * Path segment for efdUserInfoUri.
     */
    private static final String EFD_USER_INFO = "efd_user_info";

    /**
     * Built the same way as efdUserInfoUri; only the path segment differs.
     */
    public static final Uri userInfoUri2 = Uri.parse("content://" + API_AUTHORITY2 + "/" + USER_INFO);

    /**
     * The URI that UserInfoData queries, inserts into and updates.
     */
    public static final Uri efdUserInfoUri = Uri.parse("content://" + API_AUTHORITY2 + "/" + EFD_USER_INFO);

    /**
     * Interface constants are implicitly public, static and final, so each name here is a
     * compile-time string that callers reach through UserInfoTableColumns.
     */
    public static interface UserInfoTableColumns
    {

        /**
         * type: INT 主键
         */
        static final String COLUMN_ID = "_id";

        /**
         * type: TEXT 旧用户id
         */
        static final String COLUMN_OLD_USER_ID = "old_user_id";

        /**
         * type: TEXT 设备标识
         */
        static final String COLUMN_USER_DEVICE_ID = "device_id";

        /**
         * type: TEXT 用户状态。
         */
        static final String COLUMN_USER_STATUS = "user_status";

        /***
         * 同上
         */
        static final String COLUMN_TYPE = "type";

        /***
         * type: text 昵称
         */
        static final String COLUMN_USER_NICKNAME = "user_nickname";

        /***
         * type: text 省
         */
        static final String COLUMN_USER_PROVINCE = "user_province";

        /***
         * type: text 年级
         */
        static final String COLUMN_USER_GRADE = "user_grade";

        /***
         * type: text 班级
         */
        static final String COLUMN_USER_CLASS = "user_class";

        /***
         * type: text 市
         */
        static final String COLUMN_USER_CITY = "user_city";

        /***
         * type: text 区
         */
        static final String COLUMN_USER_AREA = "user_area";

        /***
         * type: text 学校
         */
        static final String COLUMN_USER_SCHOOL = "user_school";

        /**
         * 用户创建时间
         */
        static final String COLUMN_USER_CREATE_TIME = "user_createtime";

        /**
         * type: text 用户权限
         */
        static final String COLUMN_USER_PRIVILEGE = "user_privilege";

        /***
         * type: text 用户电话
         */
        static final String COLUMN_MOBILE = "mobile";

        /***
         * type:INT 性别
         */
        static final String COLUMN_USER_GENDER = "user_gender";

        /***
         * type:TEXT 头像
         */
        static final String COLUMN_USER_IMAGE_URL = "profile_image_url";

        /***
         * type:TEXT 名字
         */
        static final String COLUMN_USER_NAME = "name";

        /***
         * type:INT 是否绑定手机号码 0:表示绑定,1:表示未绑定;
         */
        static final String COLUMN_USER_IS_MOBILEBIND = "is_mobilebind";

        /***
         * type:INT 是否绑定 0:表示绑定,1:表示未绑定;
         */
        static final String COLUMN_USER_IS_BIND = "is_bind";

        /***
         * type:INT 省ID
         */
        static final String COLUMN_USER_PROVINCE_ID = "province_id";

        /***
         * type:INT 市ID
         */
        static final String COLUMN_USER_CITY_ID = "city_id";

        /***
         * type:INT 区ID
         */
        static final String COLUMN_USER_AREA_ID = "area_id";

        /***
         * type:INT 年级ID
         */
        static final String COLUMN_USER_GRADE_ID = "edu_grade_id";

        /***
         * type:TEXT 邀请码
         */
        static final String COLUMN_USER_INVITE_CODE = "invite_code";

        /**
         * UserInfoData writes getTopic_count into this column and reads it back into
         * setTopic_count.
         */
        static final String COLUMN_USER_INVITE_COUNT = "topic_count";

        /**
         * Written from getAccept_count and read back with getInt into setAccept_count.
         */
        static final String COLUMN_USER_ACCEPT_COUNT = "accept_count";

        /***
         * type:INT 提问问题数
         */
        static final String COLUMN_USER_QUESTION_COUNT = "question_count";

        /***
         * type:TEXT 被谁邀请
         */
        static final String COLUMN_USER_INVITED_CODE = "invited_code";

        /***
         * type:TEXT 环信id
         */
        static final String COLUMN_USER_HX_ID = "hx_id";

        /***
         * type:TEXT 环信密码
         */
        static final String COLUMN_USER_HX_PWD = "hx_pwd";

        /***
         * 年级id
         */
        static final String COLUMN_GRADE_ID = "grade_id";

        /**
         * Read with getString into setTutor_age, so the value comes back as text.
         */
        static final String COLUMN_TUTOR_AGE = "tutor_age";

        /**
         * Likewise read as text, into setTutor_grade.
         */
        static final String COLUMN_TUTOR_GRADE = "tutor_grade";

        /***
         * 教师擅长学科
         */
        static final String COLUMN_TUTOR_SUBJECT = "tutor_subject";

        /***
         * 教师介绍
         */
        static final String COLUMN_TUTOR_INTRO = "tutor_intro";

        /**
         * UserInfoData matches this column, with the id bound as a query argument, to find a user,
         * to choose between insert and update, and to pick the rows an update changes. So it
         * serves as the user key even though _id is the primary key.
         */
        static final String COLUMN_EFD_ID = "efd_id";

        // 用户类型
        static final String COLUMN_USER_TYPE = "user_type";

        // 学校分级 返回用户对应学校的级别
        static final String COLUMN_SCHOOL_KIND = "school_kind";

        // 学校id
        static final String COLUMN_SCHOOL_ID = "school_id";

        /**
         * Read with getString into setExtra_info, so it round-trips as text.
         */
        static final String COLUMN_USER_EXTRA_INFO = "extra_info";

        // 老师认证状态
        static final String COLUMN_USER_CERTIFY_STATUS = "certify_status";

        // 文理科
        static final String COLUMN_USER_WENLI_ID = "wenli_id";
    }

    /**
     * 获取所有列
     * 
     * @return
     */
    public static String[] getColumns() {
        // Returns a new array on each call, holding all 43 columns declared above in the same
        // order. fromCursor looks each one up by name, so a column's position here does not
        // matter, but a column left out of this list cannot be read from the query. The trailing
        // comma is legal in a Java array initializer and adds no element.
        return new String[] { UserInfoTableColumns.COLUMN_ID, UserInfoTableColumns.COLUMN_OLD_USER_ID, UserInfoTableColumns.COLUMN_USER_DEVICE_ID, 
                UserInfoTableColumns.COLUMN_USER_STATUS,
                UserInfoTableColumns.COLUMN_TYPE, UserInfoTableColumns.COLUMN_USER_NICKNAME, UserInfoTableColumns.COLUMN_USER_PROVINCE, UserInfoTableColumns.COLUMN_USER_GRADE,
                UserInfoTableColumns.COLUMN_USER_CLASS, UserInfoTableColumns.COLUMN_USER_CITY, UserInfoTableColumns.COLUMN_USER_AREA, UserInfoTableColumns.COLUMN_USER_SCHOOL,
                UserInfoTableColumns.COLUMN_USER_CREATE_TIME, UserInfoTableColumns.COLUMN_USER_PRIVILEGE, UserInfoTableColumns.COLUMN_MOBILE, UserInfoTableColumns.COLUMN_USER_GENDER,
                UserInfoTableColumns.COLUMN_USER_IMAGE_URL, UserInfoTableColumns.COLUMN_USER_NAME, UserInfoTableColumns.COLUMN_USER_IS_MOBILEBIND, UserInfoTableColumns.COLUMN_USER_IS_BIND,
                UserInfoTableColumns.COLUMN_USER_PROVINCE_ID, UserInfoTableColumns.COLUMN_USER_CITY_ID, UserInfoTableColumns.COLUMN_USER_AREA_ID, UserInfoTableColumns.COLUMN_USER_GRADE_ID,
                UserInfoTableColumns.COLUMN_USER_INVITE_CODE, UserInfoTableColumns.COLUMN_USER_INVITE_COUNT, UserInfoTableColumns.COLUMN_USER_ACCEPT_COUNT,
                UserInfoTableColumns.COLUMN_USER_QUESTION_COUNT, UserInfoTableColumns.COLUMN_USER_INVITED_CODE, UserInfoTableColumns.COLUMN_USER_HX_ID, UserInfoTableColumns.COLUMN_USER_HX_PWD,
                UserInfoTableColumns.COLUMN_GRADE_ID, UserInfoTableColumns.COLUMN_TUTOR_AGE, UserInfoTableColumns.COLUMN_TUTOR_GRADE, UserInfoTableColumns.COLUMN_TUTOR_SUBJECT,
                UserInfoTableColumns.COLUMN_TUTOR_INTRO,
                // efd
                UserInfoTableColumns.COLUMN_EFD_ID, UserInfoTableColumns.COLUMN_USER_TYPE, UserInfoTableColumns.COLUMN_SCHOOL_KIND,

                UserInfoTableColumns.COLUMN_SCHOOL_ID, UserInfoTableColumns.COLUMN_USER_EXTRA_INFO, UserInfoTableColumns.COLUMN_USER_CERTIFY_STATUS, UserInfoTableColumns.COLUMN_USER_WENLI_ID,

        };
    }

}
