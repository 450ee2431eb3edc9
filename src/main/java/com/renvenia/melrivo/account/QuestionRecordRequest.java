package com.renvenia.melrivo.account;

import android.content.Context;

/**
 * Records a solved image for the user (SocialApi.addImage).
 */
public final class QuestionRecordRequest {
	private final Context context;

	public QuestionRecordRequest(Context context) {
		this.context = context;
	}

	/**
	 * userId is sent as passed in, not read from AppPrefs. A new SocialApi is built for each call.
	 */
	public final void send(String userId, String imageId, String imageUrl) {
		new SocialApi(context).addImage(userId, imageId, imageUrl);
	}
}
