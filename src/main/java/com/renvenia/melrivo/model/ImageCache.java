/*
 * Holds only constants for the image_cache table: its name, its content URI under the
 * com.melrivo.teacher authority, and the names of its four columns.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;

public class ImageCache {

    // 数据表名
    public static final String TABLE_NAME = "image_cache";

    public static final class Columns {

        public static final Uri URI = Uri.parse("content://com.melrivo.teacher/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String IMAGE_UUID = "image_uuid";
        public static final String TIME_STAMP = "time_stamp";
        public static final String CACHE = "cache";
    }
}
