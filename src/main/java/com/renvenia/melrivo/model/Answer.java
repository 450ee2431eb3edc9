/*
 * Holds one question's answer, analysis, body, html, tags, image id, index, kind, score and update
 * time, and Columns names the matching columns of the answer table behind a content URI. It
 * crosses Android component boundaries as a Parcelable: writeToParcel writes the eleven fields in
 * a fixed order, and CREATOR reads them back in that same order into a new Answer.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:答案对象
 */
public class Answer implements Parcelable {

    /**
     * Defines the columns that are supported for the URI.
     */
    public static final class Columns {

        /**
         * Column names are plain strings; SORT_ORDER appends DESC to update_timestamp, so rows
         * sorted by it come newest first.
         */
        public static final String QUESTION_ANSWER = "questionAnswer";

        /** 答案解析 */
        public static final String ANSWER_ANALYSIS = "questionAnalysis";

        /** 题目文本 */
        public static final String QUESTION_BODY = "questionBody";

        /** 题目html */
        public static final String QUESTION_HTML = "questionHtml";

        /** 题目tag */
        public static final String QUESTION_TAGS = "questionTags";

        /** 图片id */
        public static final String IMAGE_UUID = "image_id";

        /** question id */
        public static final String QUESTION_ID = "questionId";

        /** 题目索引 */
        public static final String INDEX = "question_index";

        /** 题目种类 */
        public static final String KIND = "kind";

        /** 题目得分 */
        public static final String QUESTION_SCORE = "question_score";

        /**
         * 更新时间
         */
        public static final String UPDATE_TIMESTAMP = "update_timestamp";

        /**
         * 排序规则：更新时间倒序
         */
        public static final String SORT_ORDER = UPDATE_TIMESTAMP + " DESC";

        /**
         * Content URI for accessing this table.
         */
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/answer");
    }

    /**
     * Table name.
     */
    public static final String TABLE_NAME = "answer";

    public String questionAnswer;

    public String quesitonAnalysis;

    /**
     * Body and html start as empty strings, but unparcelling replaces them with whatever was
     * written, which may be null.
     */
    public String questionBody = "";

    public String questionHtml = "";

    public String questionTags;

    /**
     * 图片id
     */
    public String imgUuid;

    /**
     * question id
     */
    public String questionId;

    /**
     * 题目索引
     */
    public int questionIndex = -1;

    /**
     * 题目种类
     */
    public int kind;

    public double questionScore;

    /**
     * 更新时间
     */
    public long updateTimestamp = 0;

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. createFromParcel must read the same types in the
        // same sequence, so a field that is added or moved has to change in both methods, or every
        // later value is read from the wrong position.
        dest.writeString(questionAnswer);
        dest.writeString(quesitonAnalysis);
        dest.writeString(questionBody);
        dest.writeString(questionHtml);
        dest.writeString(questionTags);
        dest.writeString(imgUuid);
        dest.writeString(questionId);
        dest.writeInt(questionIndex);
        dest.writeInt(kind);
        dest.writeDouble(questionScore);
        dest.writeLong(updateTimestamp);
    }

    /**
     * Android looks up this static factory by the name CREATOR when it rebuilds an Answer from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }

        @Override
        public Answer createFromParcel(Parcel source) {
            // The default constructor runs the field initializers first, and the parcel values
            // then overwrite them in write order.
            Answer mAnswer = new Answer();
            mAnswer.questionAnswer = source.readString();
            mAnswer.quesitonAnalysis = source.readString();
            mAnswer.questionBody = source.readString();
            mAnswer.questionHtml = source.readString();
            mAnswer.questionTags = source.readString();
            mAnswer.imgUuid = source.readString();
            mAnswer.questionId = source.readString();
            mAnswer.questionIndex = source.readInt();
            mAnswer.kind = source.readInt();
            mAnswer.questionScore = source.readDouble();
            mAnswer.updateTimestamp = source.readLong();
            return mAnswer;
        }
    };

}
