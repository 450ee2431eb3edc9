package com.renvenia.melrivo.account;

import android.content.Context;

/**
 * Reports a solved image id to the question log (AccountApi.queryQuestion).
 */
public final class ImageIdRequest {
	private final Context context;

	public ImageIdRequest(Context context) {
		this.context = context;
	}

	/**
	 * Each send builds a new AccountApi and sets no callback on it.
	 */
	public final void send(String imageId) {
		new AccountApi(context).queryQuestion(imageId);
	}
}
