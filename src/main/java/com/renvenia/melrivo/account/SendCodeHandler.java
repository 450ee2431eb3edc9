/*
 * Handles the verification code reply. Once the body parses, it records a send time for the mobile
 * in AppPrefs and then passes the BaseResponse to the callback. The AuthAction decides which
 * record is updated.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.AuthAction;
import com.renvenia.melrivo.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SendCodeHandler extends AsyncHttpResponseHandler {

	/**
	 * mobile and buzType are captured at request time, so the reply can be tied to the phone and
	 * action it was sent for.
	 */
	final AccountApi client;
	final String mobile;
	final AuthAction buzType;

	SendCodeHandler(AccountApi client, AuthAction buzType, String mobile) {
		this.client = client;
		this.buzType = buzType;
		this.mobile = mobile;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] data,
						  final Throwable error) {
		if (client.callback != null) {
			// Every failure, including a malformed body, yields this fixed message, and the error
			// itself is dropped.
			client.callback.onFailure("请检查你的网络");
		}
	}

	@Override
	public void onSuccess(final int statusCode,
                          final Header[] headers,
                          final byte[] body) {
		BaseResponse response;
		try {
			response = new Gson().fromJson(new String(body), BaseResponse.class);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, body, e);
			return;
		}
		String content = new String(body);
		// Only REGISTR uses recordSendTime, and every other action uses recordSendTimeAlt. The
		// time is recorded whatever status the server returned.
		if (buzType == AuthAction.REGISTR) {
			AppPrefs.recordSendTime(mobile);
		} else {
			AppPrefs.recordSendTimeAlt(mobile);
		}
		if (client.callback != null) {
			client.callback.onSuccess(response);
		}
	}
}
