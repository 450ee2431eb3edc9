/*
 * Response for a paper submission, returning the submit order and score.
 */
package com.renvenia.melrivo.model;

public class SubmitModel extends BaseResponse {
	
	public SubmitResult result;
	public class SubmitResult {
		public int submit_order;
		public int score;
	}
}
