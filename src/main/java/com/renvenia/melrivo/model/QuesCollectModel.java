/*
 * Response wrapper for a list of collected questions. Each entry has a type, ids, an image, a
 * subject, a collect time, head text and an is_collected flag.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class QuesCollectModel extends BaseResponse{
	public QuestionCollectResult result;
	public class QuestionCollectResult {
		public ArrayList<QuestionCollect> question_list;
		
		/**
		 * Starts with an empty list, so code can iterate it before any items are added.
		 */
		public QuestionCollectResult() {
			question_list = new ArrayList<QuestionCollect>();
		}
	}
	public class QuestionCollect {
		public int type;
		public long question_id ;
		public String image_id ;
		public String image_path ;
		public int subject;
		public String collect_time;
		public String question_head;
		public int is_collected;
	}
}
