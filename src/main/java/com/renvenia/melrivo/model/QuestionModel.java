/*
 * Holds one question image record: ids, create and update times, source, image path, and status
 * and search-type codes.
 */
package com.renvenia.melrivo.model;

public class QuestionModel {
	public int  id;
	public String image_id;
	public long create_time;
	public long update_time;
	public String from;
	public String image_path;
	public int image_status;
    public int search_type;
}
