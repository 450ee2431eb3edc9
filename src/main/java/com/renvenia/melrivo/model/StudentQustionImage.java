/*
 * Question image with a path, an id that is -1 when unset, an image id and timestamps.
 */
package com.renvenia.melrivo.model;

public class StudentQustionImage {
	String image_path;
	int id = -1;
	String image_id;

	public long create_time;
	public long update_time;
}
