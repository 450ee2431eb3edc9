package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.model.PASingleModel;

/**
 * Uploads a found answer as a question of the user (PaperApi2.addQuestion).
 */
public final class AnswerModelRequest {
	private final Context context;

	public AnswerModelRequest(Context context) {
		this.context = context;
	}

	/**
	 * Each send builds a new PaperApi2 and sets no callback on it.
	 */
	public final void send(PASingleModel model) {
		new PaperApi2(context).addQuestion(model);
	}
}
