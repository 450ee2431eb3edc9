/*
 * Holds one exam paper with its title, score, counts, timing and list of EfdPaper questions, and
 * passes it between Android components as a Parcel. writeToParcel and the CREATOR agree on one
 * fixed field order. In that order, the question list sits as a nested Parcel list between subject
 * and totals. Field reads must line up with the writes, or every later value is taken from the
 * wrong position.
 */
package com.renvenia.melrivo.zujuan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EfdPaperModel implements Parcelable {

    /**
     * id : 5
     * title : 试卷标题
     * score : 19.6
     * status : 1
     * create_time : 1460770870904
     * complete_time :
     * subject : 1
     * items : ["item1","item2"...]
     * tatals : 8
     * rights : 5
     * duration : 9000
     * paper_type : 0:随机考试,1:限时训练,2:随堂测验
     * paper_id : 0 调用组卷接口后的试卷id
     * knowledge_id: 0份卷子所属知识点的id
     */

    public int id;
    public String title;
    public double score;
    public int status;
    public String create_time;
    public String complete_time;
    public int subject;
    /**
     * Questions of this paper. They are written and read as a nested Parcel list, so each element
     * goes through EfdPaper's own parcel code.
     */
    public List<EfdPaper> items;
    public int totals;
    public int rights;
    public int duration;
    public int paper_type;
    public int paper_id;
    public int type;//0练习 1诊断
    public long knowledge_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeDouble(score);
        dest.writeInt(status);
        dest.writeString(create_time);
        dest.writeString(complete_time);
        dest.writeInt(subject);
        // writeList stores each element together with its class name, so each EfdPaper is written
        // through its own writeToParcel. Its contentModel is rebuilt on reading.
        dest.writeList(items);
        dest.writeInt(totals);
        dest.writeInt(rights);
        dest.writeInt(duration);
        dest.writeInt(paper_type);
        dest.writeInt(paper_id);
        // The last value written; createFromParcel also reads knowledge_id last, as a long.
        dest.writeLong(knowledge_id);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EfdPaperModel createFromParcel(Parcel in) {
            EfdPaperModel item = new EfdPaperModel();
            item.id = in.readInt();
            item.title = in.readString();
            item.score = in.readDouble();
            item.status = in.readInt();
            item.create_time = in.readString();
            item.complete_time = in.readString();
            item.subject = in.readInt();
            // A fresh list is needed because readList appends into the list it is given. The class
            // loader passed in is used to find each element's Parcelable class.
            item.items = new ArrayList<>();
            in.readList(item.items, Paper.class.getClassLoader());
            item.totals = in.readInt();
            item.rights = in.readInt();
            item.duration = in.readInt();
            item.paper_type = in.readInt();
            item.paper_id = in.readInt();
            item.knowledge_id = in.readLong();
            return item;
        }

        @Override
        public EfdPaperModel[] newArray(int size) {
            return new EfdPaperModel[size];
        }
    };
}
