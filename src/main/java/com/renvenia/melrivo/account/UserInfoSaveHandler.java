package com.renvenia.melrivo.account;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfoModel;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the loadUserInfo reply and stores the user info when status is 0.
 */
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
		UserInfoModel model = new Gson().fromJson(content, UserInfoModel.class);
		// Prefs are written only on status 0, but the caller gets the model for any status.
		if (model.status == 0) {
			// The feedback count is read from the same result, so result must be non-null whenever
			// status is 0.
			AppPrefs.saveUserInfoForced(api.context, model.result);
			AppPrefs.setFeedbackNum(api.context, model.result.getFeedback_num());
		}
		if (api.callback != null) {
			api.callback.onSuccess(model);
		}
	}
}
