/*
 * Describes a tag in two ways: as column names for a tags table in a content provider, and as a
 * plain object whose public fields mirror those columns. The table URI is built from TABLE_NAME,
 * so renaming the table moves the URI as well.
 */
package com.renvenia.melrivo.model;

import android.net.Uri;

public class TagModel {
	public static final String TABLE_NAME = "tags";

	public static final class Columns {

		/**
		 * Rows live in the "tags" table behind the com.melrivo.teacher content provider.
		 */
		public static final Uri URI = Uri.parse("content://com.melrivo.teacher/"
				+ TABLE_NAME);
		public static final String LABEL = "label";
		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String ORDER = "tag_order";
		public static final String URL = "url";
		public static final String PARENT_ID = "parent_id";
		public static final String COLUMN_ID = "_cid";
		public static final String _ID = "_id";
		/**
		 * Names the tag_order column literally instead of through ORDER, so the two must change
		 * together. DESC lists the highest order first.
		 */
		public static final String SORT_ORDER = "tag_order DESC";
	}

	public int _id;
	public String name;
	public String label;
	public int type;
	public int order;
	public String url;
	public int parent_id;
}
