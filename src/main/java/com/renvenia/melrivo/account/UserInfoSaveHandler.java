/*
 * Handles the loadUserInfo reply. On status 0 it saves the result with AppPrefs.saveUserInfoForced
 * and stores its feedback count, then gives the model to the callback.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UserInfoSaveHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	UserInfoSaveHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] data,
						  final Throwable error) {
		if (api.callback != null) {
			api.callback.onFailure(error.toString());
		}
	}

	@Override
	public void onSuccess(final int statusCode,
                          final Header[] headers,
                          final byte[] data) {
		String content = new String(data);
		UserInfoModel model;
		try {
			model = new Gson().fromJson(content, UserInfoModel.class);
		} catch (JsonParseException e) {
			// A malformed body reaches the callback as the parse exception's text.
			onFailure(statusCode, headers, data, e);
			return;
		}
		// Saving does not depend on a callback being set.
		if (model.status == 0) {
			AppPrefs.saveUserInfoForced(api.context, model.result);
			AppPrefs.setFeedbackNum(api.context, model.result.getFeedback_num());
		}
		// The model goes to onSuccess whatever its status, so listeners must check status.
		if (api.callback != null) {
			api.callback.onSuccess(model);
		}
	}
}
