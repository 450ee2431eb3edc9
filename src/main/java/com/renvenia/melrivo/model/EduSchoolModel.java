/*
 * Response whose result holds a list of schools. Each School keeps an id, a name, an int kind,
 * pinheader and pinString behind getters and setters, and is Serializable.
 */
package com.renvenia.melrivo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EduSchoolModel extends BaseResponse {

	public SchoolResult result;

	/**
	 * Wrapper for the result object; schools stays null unless the parsed data fills it.
	 */
	public class SchoolResult {
		public ArrayList<School> schools;
	}

	/**
	 * One school entry. school_id is a string while school_kind is an int, and callers can set
	 * pinheader and pinString after parsing.
	 */
	public class School implements Serializable {
		private String school_id;
		private String school_name;
		private int school_kind;
		private String pinheader;
		private String pinString;

		public String getPinString() {
			return pinString;
		}

		public void setPinString(String pinString) {
			this.pinString = pinString;
		}

		public String getPinheader() {
			return pinheader;
		}

		public void setPinheader(String pinheader) {
			this.pinheader = pinheader;
		}

		public String getSchool_id() {
			return school_id;
		}

		public void setSchool_id(String school_id) {
			this.school_id = school_id;
		}

		public String getSchool_name() {
			return school_name;
		}

		public void setSchool_name(String school_name) {
			this.school_name = school_name;
		}

		public int getSchool_kind() {
			return school_kind;
		}

		public void setSchool_kind(int school_kind) {
			this.school_kind = school_kind;
		}

	}
}
