/*
 * Describes one question record that is stored through a content provider and also passed between
 * Android components as a Parcel. The nested Columns class supplies the URIs, column names, sort
 * order and the integer codes held by the status and statusCode fields. writeToParcel and
 * CREATOR.createFromParcel handle the fourteen fields in the same order and with the same types.
 * If the two ever differ, every field after the first mismatch is misread.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Problem implements Parcelable {
    public static final String TABLE_NAME = "problem";
    /**
     * Name of a second table, matching the problem_answer path of URI_PA in Columns.
     */
    public static final String TABLE_NAME_PROBLEM_ANSWER = "problem_answer";

    public String user_name, imgPath, imgUuid;
    public String id, qid, img_url, regResult, content;
    public int kind;
    public String from;
    /**
     * Milliseconds since the epoch. The constructor sets it to the creation time, and unparceling
     * replaces it with the sent value.
     */
    public long timeStamp;
    public int status;
    public int statusCode;
    public int index;

    /**
     * Names for the provider schema. Some stored column names differ from the Java fields: imgPath
     * is stored as image_path and from as question_from.
     */
    public static final class Columns {

        public static final Uri URI = Uri
                .parse("content://com.melrivo.teacher/problem");
        public static final Uri URI_PA = Uri
                .parse("content://com.melrivo.teacher/problem_answer");

        public static final String _ID = "_id";
        public static final String _QID = "qid";
        public static final String USER_NAME = "user_name";
        public static final String IMAGE_PATH = "image_path";
        public static final String IMAGE_UUID = "image_uuid";
        public static final String ID = "id";
        public static final String IMAGE_URL = "image_url";
        public static final String REG_RESULT = "regResult";
        public static final String CONTENT = "content";
        public static final String KIND = "kind";
        public static final String FROM = "question_from";
        public static final String TIME_STAMP = "timeStamp";
        public static final String STATUS = "status";
        public static final String STATUS_CODE = "statusCode";

        /**
         * Raw SQL ORDER BY fragment that lists the newest rows first.
         */
        public static final String SORT_ORDER = "timestamp DESC";

        public static final int STATE_CODE_OK = 200;
        public static final int STATE_CODE_NO_RESULT = 400;
        public static final int STATE_CODE_NO_DATA = 500;
        public static final int STATE_CODE_ASKED = 501;

        // 状态字段
        public static final int STATE_UNKOWN_ERROR = -1;

        /**
         * Status values run from -1 to 6 with no repeats, so a stored status maps back to exactly
         * one constant.
         */
        public static final int STATE_UNRESOVLED = 0;
        public static final int STATE_RESOVLED_UNREAD = 1;
        public static final int STATE_RESOVLED_READ = 2;
        public static final int STATE_RESOVLED = 3;
        public static final int STATE_ALL = 4;
        public static final int STATE_UNRESOVLED_HELPED = 5;
        public static final int STATE_UNRESOVLED_UNHELPED = 6;

    }

    /**
     * Stamps the current time, so a freshly built Problem carries its creation moment until a
     * caller or createFromParcel overwrites it.
     */
    public Problem() {
        timeStamp = System.currentTimeMillis();
    }

    @Override
    public int describeContents()

    {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This sequence is the wire format. createFromParcel reads the same sequence, so a new
        // field must be added at the same position in both methods.
        dest.writeString(user_name);
        dest.writeString(imgPath);
        dest.writeString(imgUuid);
        dest.writeString(id);
        dest.writeString(qid);
        dest.writeString(img_url);
        dest.writeString(regResult);
        dest.writeString(content);
        dest.writeInt(kind);
        dest.writeString(from);
        dest.writeLong(timeStamp);
        dest.writeInt(status);
        dest.writeInt(statusCode);
        dest.writeInt(index);

    }

    /**
     * Rebuilds a Problem from a Parcel written by writeToParcel, reading each value back in the
     * order it was written.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Problem createFromParcel(Parcel source) {
            // The constructor's current-time stamp is replaced below by the parceled timeStamp, so
            // an unparceled Problem keeps its original time.
            Problem p = new Problem();
            p.user_name = source.readString();
            p.imgPath = source.readString();
            p.imgUuid = source.readString();
            p.id = source.readString();
            p.qid = source.readString();
            p.img_url = source.readString();
            p.regResult = source.readString();
            p.content = source.readString();
            p.kind = source.readInt();
            p.from = source.readString();
            p.timeStamp = source.readLong();
            p.status = source.readInt();
            p.statusCode = source.readInt();
            p.index = source.readInt();
            return p;
        }

        @Override
        public Problem[] newArray(int size) {
            // Parcel calls this to allocate Problem arrays when reading typed arrays.
            return new Problem[size];
        }

    };
}
