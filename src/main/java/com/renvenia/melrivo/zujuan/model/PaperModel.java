/*
 * Describes one paper taken by a user in two forms: as a row of the papers table behind a content
 * URI, and as a Gson-filled, Parcelable object. Through SerializedName, Gson maps the reply keys
 * listChoiseAnswerByUserId and listAskAnswerByUserId onto two lists of Paper answers. Of the Paper
 * lists, only items travels through Parcels. writeToParcel and the CREATOR share one field order,
 * with items written as a nested list of Paper between subject and totals.
 */
package com.renvenia.melrivo.zujuan.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaperModel implements Parcelable {

    /**
     * Table name, matching the last path segment of Columns.URI.
     */
    public static final String TABLE_NAME = "papers";

    /**
     * id : 5
     * user_id : 用户名
     * title : 试卷标题
     * score : 19.6
     * status : 0
     * create_time : 1460770870904
     * complete_time :
     * subject : 0
     * items : ["item1","item2"...]
     * tatals : 8
     * rights : 5
     * duration : 9000
     * paper_type : 0:随机考试,1:限时训练,2:随堂测验
     */

    public int id;
    public String user_id;
    public String title;
    public double score;
    public int status;
    public String create_time;
    public String complete_time;
    public int subject;

    /**
     * Gson fills this list from the listChoiseAnswerByUserId key rather than from the field name.
     */
    public @SerializedName("listChoiseAnswerByUserId") List<Paper> listChoiseAnswer;

    /**
     * Gson fills this list from the listAskAnswerByUserId key; the annotation, not the field name,
     * decides the match.
     */
    public @SerializedName("listAskAnswerByUserId") List<Paper> listAskChoiseAnswer;

    /**
     * This field has no annotation, so Gson matches it to a reply key spelled exactly like the
     * field.
     */
    public List<Paper> listRapitAnswerByUserId;

    /**
     * The only Paper list that writeToParcel and createFromParcel carry.
     */
    public List<Paper> items;

    public int totals;
    public int rights;
    public int duration;
    public int paper_type; //0:随机考试,1:限时训练,2:随堂测验
    public int type;//0练习 1诊断

    /*
    * Cursor columns for the papers table
    */
    public static final class Columns {
        public static final String _ID = "_id";
        /**
         * Content URI of the papers table. The constants below name its columns.
         */
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/papers");
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String TITLE = "title";
        public static final String SCORE = "score";
        public static final String STATUS = "status";
        public static final String CREATE_TIME = "create_time";
        public static final String COMPLETE_TIME = "complete_time";
        public static final String SUBJECT = "subject";
        /**
         * The column name is tatals, spelled as in the header note, while the field is named
         * totals. Code that reads this column has to use the constant.
         */
        public static final String TOTALS = "tatals";
        public static final String RIGHTS = "rights";
        public static final String DURATION = "duration";
        public static final String PAPER_TYPE = "paper_type";

        /**
         * Sorts by the id column, not _id, in descending order, so the highest paper id comes
         * first.
         */
        public static final String SORT_ORDER = ID + " DESC";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(user_id);
        dest.writeString(title);
        dest.writeDouble(score);
        dest.writeInt(status);
        dest.writeString(create_time);
        dest.writeString(complete_time);
        dest.writeInt(subject);
        // writeList writes each Paper through its own writeToParcel, which turns its content into
        // JSON text.
        dest.writeList(items);
        dest.writeInt(totals);
        dest.writeInt(rights);
        dest.writeInt(duration);
        dest.writeInt(paper_type);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public PaperModel createFromParcel(Parcel in) {
            PaperModel item = new PaperModel();
            item.id = in.readInt();
            item.user_id = in.readString();
            item.title = in.readString();
            item.score = in.readDouble();
            item.status = in.readInt();
            item.create_time = in.readString();
            item.complete_time = in.readString();
            item.subject = in.readInt();
            // readList appends into this fresh list. It uses Paper's class loader to find each
            // element's CREATOR.
            item.items = new ArrayList<Paper>();
            in.readList(item.items, Paper.class.getClassLoader());
            item.totals = in.readInt();
            item.rights = in.readInt();
            item.duration = in.readInt();
            // Last read, matching the last write, paper_type, in writeToParcel.
            item.paper_type = in.readInt();
            return item;
        }

        @Override
        public PaperModel[] newArray(int size) {
            return new PaperModel[size];
        }
    };

}
