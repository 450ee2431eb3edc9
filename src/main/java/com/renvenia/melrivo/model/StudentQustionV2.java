/*
 * Question entry with head text, a subject code, and an image id, url and creation time. The three
 * image strings are null until set.
 */
package com.renvenia.melrivo.model;

public class StudentQustionV2 {

	public String question_head;

	public int subject;

	public String image_id = null;

	public String image_url = null;

	public String create_time = null;

	public StudentQustionV2() {
	}
}
