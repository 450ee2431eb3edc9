/*
 * Moves a UserInfo between the model and the user table behind efdUserInfoUri, using the efd_id
 * column as the key. saveUserInfo looks the user up with findByEfdId, then inserts a full row when
 * nothing matches or updates the matching rows otherwise; both paths build their values with
 * toContentValues. findByEfdId queries with the full projection from UserInfoContract and maps
 * only the first row back through fromCursor, which closes the cursor it is given. The two bind
 * flags are stored as integers with inverted meaning and turned back into booleans on read.
 */
package com.renvenia.melrivo.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.LogUtil;

public final class UserInfoData
{

    /**
     * Fills every column of a user row except _id, device_id and user_privilege, so an insert
     * leaves those three to the table and an update leaves them as they were.
     */
    private static ContentValues toContentValues(UserInfo userInfo) {
        ContentValues contentValues = new ContentValues();
        // The nickname column is filled from getUser_name, and fromCursor puts it back through
        // setUser_name.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_NICKNAME, userInfo.getUser_name());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_OLD_USER_ID, userInfo.getEEFOldUser_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_EFD_ID, userInfo.getEfd_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_STATUS, userInfo.getUser_status());
        // The type column is filled from getUser_status, so it holds the same value as
        // user_status.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_TYPE, userInfo.getUser_status());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_PROVINCE, userInfo.getEdu_province());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GRADE, userInfo.getEdu_grade());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CLASS, userInfo.getEdu_class());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CITY, userInfo.getEdu_city());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_AREA, userInfo.getEdu_area());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_SCHOOL, userInfo.getEdu_school());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_MOBILE, userInfo.getMobile());
        // Set to the current time in milliseconds on every call, so an update also replaces the
        // stored value; fromCursor does not read it back.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CREATE_TIME, System.currentTimeMillis());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GENDER, userInfo.getGender());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IMAGE_URL, userInfo.getPicture());
        // getName fills the name column, which is separate from the nickname above.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_NAME, userInfo.getName());
        // A true flag is stored as 0 and a false one as 1; for example, a user with a bound mobile
        // gets is_mobilebind 0, which fromCursor turns back into true.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IS_MOBILEBIND, userInfo.isIs_mobilebind() ? 0 : 1);
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IS_BIND, userInfo.isIs_bind() ? 0 : 1);
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_PROVINCE_ID, userInfo.getProvince_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CITY_ID, userInfo.getCity_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_AREA_ID, userInfo.getArea_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GRADE_ID, userInfo.getGrade_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITE_CODE, userInfo.getInvite_code());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITE_COUNT, userInfo.getTopic_count());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_ACCEPT_COUNT, userInfo.getAccept_count());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_QUESTION_COUNT, userInfo.getQuestion_count());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITED_CODE, userInfo.getInvitedCode());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_HX_ID, userInfo.getHx_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_HX_PWD, userInfo.getHx_pwd());
        // grade_id takes the same getGrade_id value as edu_grade_id, so rows written here carry
        // equal values in both columns.
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_GRADE_ID, userInfo.getGrade_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_AGE, userInfo.getTutor_age());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_GRADE, userInfo.getTutor_grade());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_SUBJECT, userInfo.getTutor_subject());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_INTRO, userInfo.getTutor_intro());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_TYPE, userInfo.getUser_type());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_SCHOOL_ID, userInfo.getSchool_id());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_SCHOOL_KIND, userInfo.getSchool_kind());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_EXTRA_INFO, userInfo.getExtra_info());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CERTIFY_STATUS, userInfo.getCertify_status());
        contentValues.put(UserInfoContract.UserInfoTableColumns.COLUMN_USER_WENLI_ID, userInfo.getWenli_id());
        return contentValues;
    }

    /**
     * Returns null on both paths; the insert URI and the update count go only to the log.
     */
    public static Uri saveUserInfo(Context context, UserInfo userInfo) {
        // The lookup picks the path: no row with this efd_id means insert, and any match means an
        // update.
        UserInfo user = findByEfdId(context, userInfo.getEfd_id());
        if (user == null) {
            ContentValues contentValues = toContentValues(userInfo);
            Uri uri = context.getContentResolver().insert(UserInfoContract.efdUserInfoUri, contentValues);
            // the password is kept out of the log
            ContentValues logValues = new ContentValues(contentValues);
            // Removing the key from the copy leaves contentValues, already used for the insert, as
            // it was.
            logValues.remove(UserInfoContract.UserInfoTableColumns.COLUMN_USER_HX_PWD);
            LogUtil.debug("insert", uri.toString() + "contentValues =" + logValues);
            return null;
        } else {
            ContentValues contentValues = toContentValues(userInfo);
            // The same efd_id match decides which rows change, with the id bound as a query
            // argument.
            String where = UserInfoContract.UserInfoTableColumns.COLUMN_EFD_ID + " = ?";
            String[] selectionArgs = { String.valueOf(userInfo.getEfd_id()) };
            // Updates every row whose efd_id matches, writing the whole set from toContentValues
            // over each.
            int a = context.getContentResolver().update(UserInfoContract.efdUserInfoUri, contentValues, where, selectionArgs);
            LogUtil.debug("UserInfoData", "updateDB result ===" + a);
            return null;
        }
    }

    /**
     * Returns the first user whose efd_id matches the bound argument, or null when no row does.
     */
    public static UserInfo findByEfdId(Context context, long efdId) {
        String where = UserInfoContract.UserInfoTableColumns.COLUMN_EFD_ID + " = ?";
        String[] selectionArgs = { String.valueOf(efdId) };
        ContentResolver cr = context.getContentResolver();
        // Uses the full projection from UserInfoContract, so every column fromCursor reads is
        // present in the cursor.
        Cursor cur = cr.query(UserInfoContract.efdUserInfoUri, UserInfoContract.getColumns(), where, selectionArgs, null);
        // The loop body returns on its first pass, so at most one row is read, and fromCursor
        // closes the cursor before that return.
        while (cur.moveToNext()) {
            UserInfo user = fromCursor(cur);
            return user;
        }
        return null;
    }

    /**
     * Reads each column by name from the cursor's current row, so projection order does not
     * matter; the cursor must already be on a row, which findByEfdId's moveToNext ensures.
     */
    private static synchronized UserInfo fromCursor(Cursor cur) {
        UserInfo user = new UserInfo();
        user.setEfdOldUser_id(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_OLD_USER_ID)));
        // Read with getLong, so the value keeps its full long range on the way back.
        user.setEfd_id(cur.getLong(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_EFD_ID)));
        // device_id is read here although toContentValues never writes it, so a row saved by this
        // class returns whatever the table holds for that column.
        user.setDeviceid(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_DEVICE_ID)));
        user.setUser_status(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_STATUS)));
        user.setUser_name(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_NICKNAME)));
        user.setEdu_province(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_PROVINCE)));
        user.setEdu_grade(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GRADE)));
        user.setEdu_class(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CLASS)));
        user.setEdu_city(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CITY)));
        user.setEdu_area(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_AREA)));
        user.setEdu_school(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_SCHOOL)));
        user.setMobile(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_MOBILE)));
        user.setGender(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GENDER)));
        user.setPicture(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IMAGE_URL)));
        user.setName(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_NAME)));
        // stored as 0 when bound, see toContentValues
        user.setIs_mobilebind(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IS_MOBILEBIND)) == 0);
        // Same inverted mapping as the line above: is_bind 1 gives false.
        user.setIs_bind(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_IS_BIND)) == 0);
        user.setProvince_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_PROVINCE_ID)));
        user.setCity_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CITY_ID)));
        user.setArea_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_AREA_ID)));
        user.setGrade_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_GRADE_ID)));
        user.setInvite_code(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITE_CODE)));
        user.setTopic_count(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITE_COUNT)));
        user.setAccept_count(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_ACCEPT_COUNT)));
        user.setQuestion_count(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_QUESTION_COUNT)));
        user.setInvitedCode(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_INVITED_CODE)));
        user.setHx_id(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_HX_ID)));
        user.setHx_pwd(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_HX_PWD)));
        // This second setGrade_id replaces the value read from edu_grade_id earlier in this
        // method, so grade_id decides the result.
        user.setGrade_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_GRADE_ID)));
        user.setTutor_grade(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_GRADE)));
        user.setTutor_age(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_AGE)));
        user.setTutor_subject(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_SUBJECT)));
        user.setTutor_intro(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_TUTOR_INTRO)));
        user.setUser_type(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_TYPE)));
        user.setSchool_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_SCHOOL_ID)));
        user.setSchool_kind(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_SCHOOL_KIND)));
        user.setExtra_info(cur.getString(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_EXTRA_INFO)));
        user.setCertify_status(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_CERTIFY_STATUS)));
        user.setWenli_id(cur.getInt(cur.getColumnIndex(UserInfoContract.UserInfoTableColumns.COLUMN_USER_WENLI_ID)));
        // The cursor is closed here on behalf of the caller, so the caller must not use it after
        // this method returns.
        cur.close();
        return user;
    }

}
