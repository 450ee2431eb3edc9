/*
 * Links a question image record with an int array of answers.
 */
package com.renvenia.melrivo.model;

public class StudentQustion {
	StudentQustionImage question;

	public int[] answers;
}
