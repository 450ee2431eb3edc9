/*
 * Response whose status is -1 and whose msg and result are null until filled in.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class StudentQustionsModel {
	public int status = -1;
	public String msg = null;

	public ArrayList<StudentQustion> result = null;

	public StudentQustionsModel() {
	}
}
