/*
 * Response wrapper for a list of order entries. Each entry has a score, duration, picture, grade,
 * school name and user name.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class RapidOrderModel extends BaseResponse {
	public OrderResult  result;
	public class OrderResult{
		public ArrayList<OrderEnty> order;
	}
	public class OrderEnty{
		public int score;
		public int duration;
		public String picture;
		public String edu_grade;
		public String school_name;
		public String user_name;
	}
}
