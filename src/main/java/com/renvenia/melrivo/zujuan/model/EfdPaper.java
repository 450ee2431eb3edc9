/*
 * Carries one question of a paper across Android Parcels: its head, options, answers, tags and raw
 * JSON content. writeToParcel writes the number and string fields in one fixed order, and the
 * CREATOR reads them back in that same order. The parsed content model is not written. Instead,
 * the CREATOR rebuilds it from the content string with Gson once that string has been read.
 */
package com.renvenia.melrivo.zujuan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvenia.melrivo.model.EfdAnswerModel;
import com.google.gson.Gson;

public class EfdPaper implements Parcelable {

    /**
     * paper_id : 4
     * order_no : 3
     * status : 1
     * question_answer : C
     * difficulty : 3
     * knowledge_id : 5
     * question_id : 31
     * question_num : 1
     * question_head : Hello, {{h_0}}, Nice to meet you
     * type : 2
     * content : {"explain":"This is the explain","answer":"C"}
     * my_answer : B
     * subject : 1
     * options : A)A B)B C)C D)D
     * question_tag : Easy, simple
     * is_collected : 0
     */

    public int paper_id;
    public int order_no;
    public int status;
    public String question_answer;
    public int difficulty;
    public long knowledge_id;
    public long question_id;
    public int question_num;
    public String question_head;
    public int type;
    public String content;
    /**
     * Parsed form of content. It is set by createFromParcel through Gson and does not travel
     * through the Parcel itself.
     */
    public EfdAnswerModel contentModel;
    public String my_answer;

    public String options;
    public String question_tag;
    public int is_collected;
    public int subject;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match a read in createFromParcel, one for one and in the same
        // position. For example, swapping knowledge_id and question_id on one side only would make
        // each long read the other's value.
        dest.writeInt(paper_id);
        dest.writeInt(order_no);
        dest.writeInt(status);
        dest.writeString(question_answer);
        dest.writeInt(difficulty);
        dest.writeLong(knowledge_id);
        dest.writeLong(question_id);
        dest.writeInt(question_num);
        dest.writeString(question_head);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(my_answer);
        dest.writeString(options);
        dest.writeString(question_tag);
        dest.writeInt(is_collected);
        dest.writeInt(subject);
    }

    /**
     * Builds an EfdPaper by reading the fields back in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EfdPaper createFromParcel(Parcel in) {
            EfdPaper item = new EfdPaper();
            item.paper_id = in.readInt();
            item.order_no = in.readInt();
            item.status = in.readInt();
            item.question_answer = in.readString();
            item.difficulty = in.readInt();
            item.knowledge_id = in.readLong();
            item.question_id = in.readLong();
            item.question_num = in.readInt();
            item.question_head = in.readString();
            item.type = in.readInt();
            item.content = in.readString();
            // Gson parses the content string just read. When content is null, Gson returns null,
            // so contentModel is null too.
            item.contentModel = new Gson().fromJson(item.content, EfdAnswerModel.class);
            item.my_answer = in.readString();
            item.options = in.readString();
            item.question_tag = in.readString();
            item.is_collected = in.readInt();
            item.subject = in.readInt();
            return item;
        }

        @Override
        public EfdPaper[] newArray(int size) {
            return new EfdPaper[size];
        }
    };

}
