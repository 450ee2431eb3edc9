package com.renvenia.melrivo.model;

import android.net.Uri;

/**
 * 未读答案记录：已查看过答案的图片 id（unread 表）
 */
public class UnReadModel {

    // 数据表名
    public static final String TABLE_NAME = "unread";

    /**
     * Column names and content URI for the unread table.
     */
    public static final class Columns {

        /**
         * The authority must equal the one the provider is registered under, or resolver calls on
         * this URI find no provider.
         */
        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String IMAGE_ID = "image_id";
    }
}
