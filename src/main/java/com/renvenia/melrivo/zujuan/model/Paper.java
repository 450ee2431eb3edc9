/*
 * Represents one answered question of a paper in two forms: as a row of the papers_detail table
 * reached through a content URI, and as a Parcelable. Columns names the cursor columns and the
 * default sort. writeToParcel sends the number and string fields in a fixed order and turns the
 * content model into JSON text with Gson. The CREATOR parses that text back from the same
 * position.
 */
package com.renvenia.melrivo.zujuan.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvenia.melrivo.model.AnswerModel;
import com.google.gson.Gson;

public class Paper implements Parcelable {

    /**
     * Table name, matching the last path segment of Columns.URI.
     */
    public static final String TABLE_NAME = "papers_detail";

    /**
     * answer_id : ""
     * order_no : 1
     * status : 2
     * answer : A
     * type : 2
     * real_answer : B
     * favourite : 0 表示未收藏
     * content : {"choice":["A:...","B:...","C:...","D:..."]}
     */


    public String answer_id;
    public int order_no;
    public int status;
    public String answer;
    public int type;
    public String real_answer;
    public int favourite;
    public int paper_id;
    /**
     * Parsed answer content. It crosses a Parcel as JSON text, not as an object.
     */
    public AnswerModel content;

    /*
    * Cursor columns for the papers_detail table
    */
    public static final class Columns {
        /**
         * Content URI of the papers_detail table. The constants below are its column names.
         */
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/papers_detail");
        public static final String _ID = "_id";
        public static final String PAPER_ID = "paper_id";
        public static final String ANSWER_ID = "answer_id";
        public static final String ORDER_NO = "order_no";
        public static final String STATUS = "status";
        public static final String ANSWER = "answer";
        public static final String TYPE = "type";
        public static final String REAL_ANSWER = "real_answer";
        public static final String FAVOURITE = "favourite";
        public static final String CONTENT = "content";

        /**
         * Sorts rows by _id in descending order, so the highest _id comes first.
         */
        public static final String SORT_ORDER = _ID + " DESC";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // paper_id is written first even though it is declared later. createFromParcel also reads
        // it first, and both sides must keep this order.
        dest.writeInt(paper_id);
        dest.writeString(answer_id);
        dest.writeInt(order_no);
        dest.writeInt(status);
        dest.writeString(answer);
        dest.writeInt(type);
        dest.writeString(real_answer);
        dest.writeInt(favourite);
        // Gson turns the AnswerModel into a JSON string, and the reader rebuilds it with a fresh
        // parse. A null content is written as the text null.
        dest.writeString(new Gson().toJson(content));
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Paper createFromParcel(Parcel in) {
            Paper item = new Paper();
            item.paper_id = in.readInt();
            item.answer_id = in.readString();
            item.order_no = in.readInt();
            item.status = in.readInt();
            item.answer = in.readString();
            item.type = in.readInt();
            item.real_answer = in.readString();
            item.favourite = in.readInt();
            // Parses the JSON text that writeToParcel wrote last. The text null gives back a null
            // content.
            item.content = new Gson().fromJson(in.readString(), AnswerModel.class);
            return item;
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
}
