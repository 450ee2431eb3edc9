/*
 * Models one circle post or reply: its text, picture, counters, author details, best-reply and pin
 * flags, tag id and status. Columns names the columns of the circle table behind a content URI,
 * along with state, top-type and temp codes and two sort clauses. As a Parcelable it writes 23
 * fields in a fixed order that CREATOR reads back in the same order. postDisplayTime and the two
 * view references are not part of that parcel.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Describe:圈子model
 */
public class CircleModel implements Parcelable {

    public static final class Columns {

        public static final String POST_ID = "postId";

        public static final String POST_TITLE = "postTitle";

        public static final String POST_CONTENT = "postContent";

        public static final String POST_PIC = "postPic";

        public static final String POST_CREATETIME = "postCreateTime";

        public static final String POST_UP_COUNT = "postUpCount";

        public static final String POST_COMMENT_COUNT = "postCommentCount";

        public static final String USER_ID = "userId";

        public static final String USER_NAME = "userName";

        public static final String USER_GRADE = "userGrade";

        public static final String USER_AVATAR = "userAvatar";

        public static final String USER_GENDER = "userGender";

        public static final String STATUS = "status";

        public static final String IS_BEST = "isBest";

        public static final String IS_BEST_URL = "isBestUrl";

        public static final String REPLY_ID = "replyId";

        public static final String IS_SUPPORT = "isSupport";

        public static final String TOP_TYPE = "topType";

        public static final String IS_TEMP = "isTemp";

        public static final String BEST_REPLY = "bestReply";

        public static final String IS_BEST_REPLY = "isBestReply";

        public static final String TOTAL = "total";
        
        public static final String CIRCLE_TAG_ID = "circle_tag_id";

        /**
         * State codes here run from 0 to 6, with STATE_USER set apart at 1000.
         */
        public static final int STATE_NONE = 0;

        public static final int STATE_NORMAL = 1;

        public static final int STATE_PUBLIC = 2;

        public static final int STATE_OPS = 3;

        public static final int STATE_LIST = 4;

        public static final int STATE_REPLY = 5;

        public static final int STATE_ADS = 6;

        /**
         * SORT_ORDER puts the newest postCreateTime first, and DETAIL_SORT_ORDER puts the oldest
         * first.
         */
        public static final String SORT_ORDER = POST_CREATETIME + " DESC";

        public static final String DETAIL_SORT_ORDER = POST_CREATETIME + " ASC";

        /**
         * Top types run from 1 to 3, so 0, the int default, matches none of them.
         */
        public static final int TOP_TYPE_ZHI_DING = 1;

        public static final int TOP_TYPE_JING_HUA = 2;

        public static final int TOP_TYPE_HUO_DONG = 3;

        /**
         * 是否缓存楼层
         */
        public static final int TEMP_NONE = 0;

        /**
         * Paired with TEMP_NONE, which is the default for isTemp.
         */
        public static final int TEMP_USER = 1;

        public static final int STATE_USER = 1000;

        /**
         * Content URI for accessing this table.
         */
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/circle");
    }

    /**
     * Table name.
     */
    public static final String TABLE_NAME = "circle";

    public String postId;
    // 论坛帖子标题
    public String postTitle;
    // 论坛帖子内容
    public String postContent;
    // 论坛帖子配图
    public String postPic;
    // 论坛发帖时间
    public long postCreateTime;
    // 论坛帖子点赞数
    public long postUpCount;
    // 论坛帖子评论数
    public long postCommentCount;
    // 用户id
    public String userId;
    // 用户名
    public String userName;
    // 用户年级
    public String userGrade;
    // 用户头像url
    public String userAvatar;
    // 用户性别
    public int userGender;
    // 最佳回复标志
    public int isBest;
    // 最佳回复跳转地址
    public String isBestUrl;
    // 回复id
    public String replyId;
    // 是否支持
    public int isSupport;

    public int topType;

    /**
     * Starts as TEMP_NONE (0), the same as the int default, and keeps that value unless it is set
     * or unparcelled.
     */
    public int isTemp = Columns.TEMP_NONE;

    public String bestReply;

    public int isBestReply;
    
    public int tag_id;

    /**
     * Holds -1 until it is set or read from a parcel.
     */
    public int status = -1;

    public int total;

    /**
     * Not written to the parcel, so a copy rebuilt by CREATOR has 0 here.
     */
    public long postDisplayTime;

    /**
     * These view references live only in memory; parcelling skips them, so a rebuilt copy holds
     * null for both.
     */
    public ImageView heartIv;

    public TextView heartTv;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, and it does not follow declaration order: status comes
        // right after userGender and tag_id comes last. createFromParcel must match each type and
        // position, or every later field is misread.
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
        dest.writeInt(status);
        dest.writeInt(isBest);
        dest.writeString(isBestUrl);
        dest.writeString(replyId);
        dest.writeInt(isSupport);
        dest.writeInt(topType);
        dest.writeInt(isTemp);
        dest.writeString(bestReply);
        dest.writeInt(isBestReply);
        dest.writeInt(total);
        dest.writeInt(tag_id);
    }

    /**
     * Android looks up this factory by the name CREATOR when it rebuilds a CircleModel from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }

        @Override
        public CircleModel createFromParcel(Parcel source) {
            // In this fresh default instance, isTemp and status hold their initializers until the
            // parcel values overwrite them, while postDisplayTime, heartIv and heartTv keep their
            // defaults.
            CircleModel circleModel = new CircleModel();
            circleModel.postId = source.readString();
            circleModel.postTitle = source.readString();
            circleModel.postContent = source.readString();
            circleModel.postPic = source.readString();
            circleModel.postCreateTime = source.readLong();
            circleModel.postUpCount = source.readLong();
            circleModel.postCommentCount = source.readLong();
            circleModel.userId = source.readString();
            circleModel.userName = source.readString();
            circleModel.userGrade = source.readString();
            circleModel.userAvatar = source.readString();
            circleModel.userGender = source.readInt();
            circleModel.status = source.readInt();
            circleModel.isBest = source.readInt();
            circleModel.isBestUrl = source.readString();
            circleModel.replyId = source.readString();
            circleModel.isSupport = source.readInt();
            circleModel.topType = source.readInt();
            circleModel.isTemp = source.readInt();
            circleModel.bestReply = source.readString();
            circleModel.isBestReply = source.readInt();
            circleModel.total = source.readInt();
            // Read last because it was written last.
            circleModel.tag_id = source.readInt();
            return circleModel;

        }

    };
}
