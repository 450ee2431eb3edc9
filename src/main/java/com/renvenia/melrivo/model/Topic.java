/*
 * Gson maps each JSON key given in @SerializedName onto its field, so a field can be renamed
 * without changing the wire key. Times stay raw strings, and counts are ints that keep 0 when the
 * key is absent.
 */
package com.renvenia.melrivo.model;

import com.google.gson.annotations.SerializedName;

public class Topic {
	@SerializedName("_id")
	public String _id;
	@SerializedName("author_id")
	public String author_id;

	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("visit_count")
	public int visit_count;
	@SerializedName("reply_count")
	public int reply_count;
	@SerializedName("collect_count")
	public int collect_count;
	@SerializedName("create_at")
	public String create_at;
	@SerializedName("update_at")
	public String update_at;
	@SerializedName("last_reply_at")
	public String last_reply_at;
	@SerializedName("last_reply")
	public String last_reply;
}
