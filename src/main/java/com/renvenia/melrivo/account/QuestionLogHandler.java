/*
 * Receives the queryQuestion reply and only logs it under tag "test": the body on success, and the
 * error's cause on failure.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class QuestionLogHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	QuestionLogHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(int statusCode,
						  org.apache.http.Header[] headers,
						  byte[] responseBody,
						  java.lang.Throwable error) {
		// The callback is never notified. With no cause, the logged text is "null".
		LogUtil.debug("test", error.getCause() + "");
	}

	@Override
	public void onSuccess(int statusCode,
                          org.apache.http.Header[] headers,
                          byte[] data) {
		LogUtil.debug("test", new String(data));
	}

}
