/*
 * Groups one question with its answers and its best reply.
 */
package com.renvenia.melrivo.model;

import java.util.ArrayList;

public class QuestionResult {
	public QuestionModel question;
    public ArrayList<AnswerModel> answers;
    public PubReplyMode best_reply;
}
