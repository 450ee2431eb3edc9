/*
 * Handles the loginWithType reply. Status 0 with a non-null result hands the model to
 * loadUserBase(...).onLoginSuccess and then to the callback. Any other reply sends msg to
 * onFailure.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.model.ExternalUserInfo_Fujian;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ExternalUserInfoHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	ExternalUserInfoHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] data,
						  final Throwable error) {
		if (api.callback != null) {
			// The Throwable itself is passed on, not its text.
			api.callback.onFailure(error);
		}
	}

	@Override
	public void onSuccess(final int statusCode,
                          final Header[] headers,
                          final byte[] data) {
		ExternalUserInfo_Fujian resModel;
		try {
			resModel = new Gson().fromJson(new String(data), ExternalUserInfo_Fujian.class);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, data, e);
			return;
		}
		// The login is recorded only inside this check, so with no callback set a successful reply
		// is not stored.
		if (api.callback != null) {
			if (resModel.status == 0 && resModel.result != null) {
				EDUApplication.getInstance().
						loadUserBase(api.context).onLoginSuccess(resModel);
				api.callback.onSuccess(resModel);
			} else {
				api.callback.onFailure(resModel.msg);
			}
		}
	}

}
