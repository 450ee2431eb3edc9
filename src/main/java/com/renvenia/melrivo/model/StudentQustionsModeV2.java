/*
 * Response for a list of question entries. status starts at -1, and result starts as an empty list
 * rather than null.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class StudentQustionsModeV2 {

	public int status = -1;

	public String msg = null;

	public ArrayList<StudentQustionV2> result = null;

	public StudentQustionsModeV2() {
		result = new ArrayList<StudentQustionV2>();
	}

}
