/*
 * Combines a response that lists subjects with the content-provider URI and column names of a
 * subjects table. Some SubjectItem fields are stored under other column names: orderId as ordId
 * and subjectId as subjectID. The drawable ints, _class and _id inside SubjectItem have no
 * matching column constant here except _ID.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;

import java.util.ArrayList;

public class SubjectModel {
	public static final String TABLE_NAME = "subjects";

	public int status;
	public String msg;

	public ArrayList<SubjectItem> result;
	public class SubjectItem{
		public int orderId;
		public int subjectId;
		public String name;
		public String description;
		public int drawable;
        public int drawable_gray;
		public int status;
        public String _id;

        public String _class;
        public String imageUrl;
	}
	
	public static final class Columns { 
        public static final Uri URI = Uri
                .parse("content://com.melrivo.teacher/subjects");
        public static final String _ID = "_id";
        public static final String ORDER_ID = "ordId";
        public static final String SUBJECT_ID = "subjectID";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String STATUS = "status";
        public static final String IMAGE_URL = "imageUrl";

        /**
         * Raw SQL ORDER BY fragment that sorts rows by subject id, lowest first.
         */
        public static final String SORT_ORDER = "subjectID ASC";
	}
}
