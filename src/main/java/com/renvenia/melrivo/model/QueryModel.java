/*
 * Pairs a response shape, made of status, msg and a list of AnswerModel results, with the
 * content-provider URI and column names of a query table. Columns names the stored fields of that
 * table's rows, such as image_uuid, kind and statusCode.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;

import java.util.ArrayList;

public class QueryModel {
    public static final String TABLE_NAME = "query";

    public int status;
    public String msg;
    public ArrayList<AnswerModel> result;

    public static final class Columns { 
        public static final Uri URI = Uri
                .parse("content://com.melrivo.teacher/query");
        public static final String _ID = "_id";
        public static final String IMAGE_UUID = "image_uuid";
        public static final String IMAGE_URL = "image_url";

        public static final String STATUS = "status";
        public static final String CONTENT = "content";
        public static final String TIME_STAMP = "timeStamp";
        public static final String KIND = "kind";
        public static final String STATUS_CODE = "statusCode";

        /**
         * Raw SQL ORDER BY fragment that lists the newest rows first.
         */
        public static final String SORT_ORDER = "timestamp DESC";
    }

}
