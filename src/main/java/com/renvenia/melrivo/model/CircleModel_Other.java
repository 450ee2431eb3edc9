/*
 * Holds one circle post with its author, reply and ranking flags, and carries it between Android
 * components as a Parcel. The nested Columns class gives the content URIs, column names, sort
 * strings and int codes for storing and querying the same data in the circle and circleOther
 * tables. Each column string equals the name of the field it stores. writeToParcel and
 * CREATOR.createFromParcel work as a pair: a parcel is read correctly only while both keep the
 * same fields in the same order with the same types.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CircleModel_Other implements Parcelable {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so swapping two reads of the same type, such as postTitle and
     * postContent, would put each value silently into the wrong field.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public CircleModel_Other createFromParcel(Parcel source) {
            // Starts from a fresh instance and fills the public fields directly. The read below
            // overwrites status, so its -1 default survives only if the sender's status was -1.
            CircleModel_Other model = new CircleModel_Other();
            model.postId = source.readString();
            model.postTitle = source.readString();
            model.postContent = source.readString();
            model.postPic = source.readString();
            // The creation time and both counters are longs on both sides. Reading one as an int
            // would throw every later value out of step.
            model.postCreateTime = source.readLong();
            model.postUpCount = source.readLong();
            model.postCommentCount = source.readLong();
            model.userId = source.readString();
            model.userName = source.readString();
            model.userGrade = source.readString();
            model.userAvatar = source.readString();
            model.userGender = source.readInt();
            model.status = source.readInt();
            model.isBest = source.readInt();
            model.isBestUrl = source.readString();
            model.replyId = source.readString();
            model.isSupport = source.readInt();
            model.topType = source.readInt();
            model.bestReply = source.readString();
            model.isBestReply = source.readInt();
            model.total = source.readInt();
            return model;
        }

        @Override
        public CircleModel_Other[] newArray(int size) {
            // Lets the framework allocate a typed array when an array or list of these objects is
            // unparcelled.
            return new CircleModel_Other[size];
        }
    };

    /**
     * Table names; TABLE_NAME is the last path segment of Columns.URI and TABLE_OTHER_NAME that of
     * Columns.URI_OTHER.
     */
    public static final String TABLE_NAME = "circle";
    public static final String TABLE_OTHER_NAME = "circleOther";

    /**
     * 主题id
     */
    public String postId;

    /**
     * 主题标题
     */
    public String postTitle;

    /**
     * 主题内容
     */
    public String postContent;

    /**
     * 主题创建时间
     */
    public long postCreateTime;

    /**
     * 用作显示
     */
    public long postDisplayTime;

    /**
     * 主题点赞数
     */
    public long postUpCount;

    /**
     * 主题评论数
     */
    public long postCommentCount;

    /**
     * 发布者id
     */
    public String userId;

    /**
     * 发布者名称
     */
    public String userName;

    /**
     * 发布者学校和班级信息
     */
    public String userGrade;

    /**
     * 发布者头像
     */
    public String userAvatar;

    /**
     * 发布者性别
     */
    public int userGender;

    /**
     * 加精（1=加精）
     */
    public int isBest;

    /**
     * 加精图标
     */
    public String isBestUrl;

    /**
     * 回复ID
     */
    public String replyId;

    /**
     * 是否被赞过
     */
    public int isSupport;

    /**
     * 置顶类型（1=置顶 2=精华 3=活动）
     */
    public int topType;

    /**
     * 最佳回复
     */
    public String bestReply;

    /**
     * 是否是最佳答案
     */
    public int isBestReply;

    /**
     * 当前的讨论点赞数
     */
    public int total;

    /**
     * 图片内容
     */
    public String postPic;


    /**
     * 圈子详情页面的 三种状态
     * 1、普通状态
     * 2、公共状态
     * 3、运营状态
     */
    public int status = -1;


    /**
     * Column names and query constants for ContentResolver calls on the two circle tables. The two
     * sort strings are built from POST_CREATETIME, giving "postCreateTime ASC" and "postCreateTime
     * DESC".
     */
    public static final class Columns {


        /**
         * Content URI for the circle table, passed to ContentResolver queries, inserts and
         * deletes.
         */
        public static final Uri URI = Uri
                .parse("content://" + "com.melrivo.teacher" + "/" + "circle");

        /**
         * The row id column name that Android cursors and CursorAdapter look for.
         */
        public static final String _ID = "_id";


        /**
         * 圈子 列表投票后  圈子详情页面排序方法。
         */
        public static final String DETAIL_SORT_ORDER = Columns.POST_CREATETIME + " ASC";

        /**
         * 圈子详情页面排序方法
         */
        public static final String SORT_ORDER = Columns.POST_CREATETIME + " DESC";

        //公共
        public static final String POST_ID = "postId";

        public static final String POST_TITLE = "postTitle";

        public static final String POST_CONTENT = "postContent";

        public static final String POST_CREATETIME = "postCreateTime";

        public static final String POST_UP_COUNT = "postUpCount";

        public static final String POST_COMMENT_COUNT = "postCommentCount";

        public static final String USER_ID = "userId";

        public static final String USER_NAME = "userName";

        public static final String USER_GRADE = "userGrade";

        public static final String USER_AVATAR = "userAvatar";

        public static final String USER_GENDER = "userGender";

        public static final String POST_PIC = "postPic";

        public static final String IS_BEST = "isBest";

        public static final String REPLY_ID = "replyId";

        public static final String IS_SUPPORT = "isSupport";

        public static final String TOP_TYPE = "topType";

        public static final String BEST_REPLY = "bestReply";

        public static final String IS_BEST_REPLY = "isBestReply";

        /**
         * TOTAL stores the int total field, not postUpCount; the two counts are kept in separate
         * columns.
         */
        public static final String TOTAL = "total";

        public static final String IS_BEST_URL = "isBestUrl";

        /**
         * Stores the status field, which is -1 on a new instance, outside the STATE_ range of 0 to
         * 6.
         */
        public static final String STATUS = "status";


        /**
         * Codes for topType. The field is a plain int, so any other value read from a parcel or
         * cursor is kept as is and matches none of these.
         */
        public static final int TOP_TYPE_ZHI_DING = 1;

        public static final int TOP_TYPE_JING_HUA = 2;

        public static final int TOP_TYPE_HUO_DONG = 3;

        /**
         * Codes 0 to 6 for status; nothing in this class checks the field against them.
         */
        public static final int STATE_NONE = 0;

        public static final int STATE_NORMAL = 1;

        public static final int STATE_PUBLIC = 2;

        public static final int STATE_OPS = 3;

        public static final int STATE_LIST = 4;

        public static final int STATE_REPLY = 5;

        public static final int STATE_ADS = 6;

        /**
         * Content URI for the circleOther table; it uses the same authority as URI with a
         * different last segment.
         */
        public static final Uri URI_OTHER = Uri
                .parse("content://" + "com.melrivo.teacher" + "/" + "circleOther");
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout. postPic goes fourth, right after postContent,
        // even though it is declared last, and createFromParcel must match that.
        dest.writeString(postId);
        dest.writeString(postTitle);
        dest.writeString(postContent);
        dest.writeString(postPic);
        dest.writeLong(postCreateTime);
        dest.writeLong(postUpCount);
        dest.writeLong(postCommentCount);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userGrade);
        dest.writeString(userAvatar);
        dest.writeInt(userGender);
        // status goes right after userGender, in the slot where createFromParcel reads it, not in
        // declaration order.
        dest.writeInt(status);
        dest.writeInt(isBest);
        dest.writeString(isBestUrl);
        dest.writeString(replyId);
        dest.writeInt(isSupport);
        dest.writeInt(topType);
        dest.writeString(bestReply);
        dest.writeInt(isBestReply);
        // A new field must be added here and in createFromParcel at the same position, or every
        // value read after it will be out of step.
        dest.writeInt(total);
    }
}
