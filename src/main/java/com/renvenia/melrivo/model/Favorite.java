/*
 * Holds one saved question record in public fields, with the constant names for its
 * content-provider table, and moves it between Android components as a Parcel. writeToParcel
 * writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them back in exactly
 * that sequence, so the two lists must always change together. The nested Columns class gives the
 * table URI, a sort order that puts the latest update first, the status and status-code constants,
 * and the column name strings.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {
    public static final String TABLE_NAME = "favorite";
    public String user_name;
    public String questionId;
    public String questionAnswer;
    public String questionBody;
    public String quesitonAnalysis;
    public String questionHtml;
    public String questionTags;
    // 答题区编号，此编号用于保存图片路径，每题的答题图片路径不同.
    public String imgPath;
    // 答题区图片Uuid,如果该题已与其他题分割过图片,Uuid相同,可用该Uuid进行查询
    public String imgUuid;
    // 题目切割图像的url
    public String img_url;
    // 相似题个数
    public int count;
    // 下一个游标
    public int nextCursor;
    // 总个数
    public int totalNumber;
    // 题目种类
    public int kind;
    public String regResult;
    // 问题来源
    public String from;

    /**
     * Set when the object is constructed; createFromParcel builds through the constructor and then
     * overwrites this with the parceled value, so a rebuilt copy keeps the sender's time, not its
     * own creation time.
     */
    public long timeStamp = System.currentTimeMillis();
    /**
     * Stays 0 until assigned; with SORT_ORDER descending, rows whose update_timestamp is 0 come
     * after any row with a positive value.
     */
    public long updateTimestamp = 0;
    public int status;
    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/" + TABLE_NAME);
        /**
         * Evaluates to "update_timestamp DESC", ready for use as an ORDER BY clause.
         */
        public static final String SORT_ORDER = Columns.UPDATE_TIMESTAMP + " DESC";

        // 出题状态
        public static final int STATE_UNRESOVLED = 0;
        public static final int STATE_RESOVLED_UNREAD = 1;
        public static final int STATE_RESOVLED_READ = 2;
        public static final int STATE_RESOVLED = 3;
        public static final int STATE_ALL = 4;
        // 解析返回错误码
        // 返回正常
        public static final int STATE_CODE_OK = 0;
        // 未搜寻到结果
        public static final int STATE_CODE_NO_RESULT = 400;
        // 数据库中没有数据
        public static final int STATE_CODE_NO_DATA = 500;
        // 该题已经提问过了
        public static final int STATE_CODE_ASKED = 501;

        /**
         * _id is the row id column name that Android cursor adapters require.
         */
        public static final String _ID = "_id";
        public static final String USER_NAME = "user_name";
        public static final String QUESTION_ID = "questionId";
        public static final String QUESTION_ANSWER = "questionAnswer";
        public static final String QUESTION_HTML = "questionHtml";
        public static final String QUESTION_BODY = "questionBody";
        public static final String QUESTION_TAGS = "questionTags";
        public static final String COUNT = "count";
        public static final String NEXT_CURSOR = "nextCursor";
        public static final String TOTAL_NUMBER = "totalNumber";
        public static final String KIND = "kind";
        public static final String IMAGE_PATH = "image_path";
        public static final String IMAGE_UUID = "image_uuid";
        public static final String IMAGE_URL = "image_url";
        public static final String REG_RESULT = "regResult";
        public static final String TIME_STAMP = "timeStamp";
        public static final String UPDATE_TIMESTAMP = "update_timestamp";
        public static final String FROM = "question_from";
        public static final String STATUS = "status";
        public static final String STATUS_CODE = "statusCode";
        public static final String ANSWER_ANALYSIS = "questionAnalysis";

    }

    /**
     * Declared outside Columns but parceled last, after status.
     */
    public int statusCode;

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, ints and longs are written in this exact order; quesitonAnalysis goes before
     * questionBody, which differs from the order the fields are declared in. A new field must be
     * appended here and at the same point in createFromParcel, or every later value is read into
     * the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_name);
        dest.writeString(questionId);
        dest.writeString(questionAnswer);
        dest.writeString(quesitonAnalysis);
        dest.writeString(questionBody);
        dest.writeString(questionHtml);
        dest.writeString(questionTags);
        dest.writeString(imgPath);
        dest.writeString(imgUuid);
        dest.writeString(img_url);
        dest.writeInt(count);
        dest.writeInt(nextCursor);
        dest.writeInt(totalNumber);
        dest.writeInt(kind);
        dest.writeString(regResult);
        dest.writeString(from);
        dest.writeLong(timeStamp);
        dest.writeLong(updateTimestamp);
        dest.writeInt(status);
        dest.writeInt(statusCode);
    }

    /**
     * Rebuilds a Favorite by reading each value in the same order and with the same type as
     * writeToParcel wrote it; it returns the object with all twenty fields replaced.
     */
    public static final Creator CREATOR = new Creator() {
        public Favorite createFromParcel(Parcel source) {
            Favorite favorite = new Favorite();
            favorite.user_name = source.readString();
            favorite.questionId = source.readString();
            favorite.questionAnswer = source.readString();
            favorite.quesitonAnalysis = source.readString();
            favorite.questionBody = source.readString();
            favorite.questionHtml = source.readString();
            favorite.questionTags = source.readString();
            favorite.imgPath = source.readString();
            favorite.imgUuid = source.readString();
            favorite.img_url = source.readString();
            favorite.count = source.readInt();
            favorite.nextCursor = source.readInt();
            favorite.totalNumber = source.readInt();
            favorite.kind = source.readInt();
            favorite.regResult = source.readString();
            favorite.from = source.readString();
            favorite.timeStamp = source.readLong();
            favorite.updateTimestamp = source.readLong();
            favorite.status = source.readInt();
            favorite.statusCode = source.readInt();
            return favorite;
        }

        // Array factory that Parcel uses for typed arrays; every slot starts as null.
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
