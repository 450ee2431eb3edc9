/*
 * Ends the session locally on every reply. Success, parse error and network failure each call
 * loadUserBase(...).logoutAll() once and then report success to the callback.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.model.LogOutModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class LogoutHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	LogoutHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(int statusCode,
						  org.apache.http.Header[] headers,
						  byte[] data,
						  java.lang.Throwable error) {
		EDUApplication.getInstance().
				loadUserBase(api.context).logoutAll();
		if (api.callback != null) {
			// A failed request still counts as a logout, and the callback receives null instead of
			// a model.
			api.callback.onSuccess(null);
		}
	}

	@Override
	public void onSuccess(int statusCode,
                          org.apache.http.Header[] headers,
                          byte[] data) {
		String content = new String(data);
		LogOutModel model;
		try {
			model = new Gson().fromJson(content, LogOutModel.class);
		} catch (JsonParseException e) {
			// Routing here runs logoutAll inside onFailure. The return keeps it from running a
			// second time below.
			onFailure(statusCode, headers, data, e);
			return;
		}
		EDUApplication.getInstance().
				loadUserBase(api.context).logoutAll();
		if (api.callback != null) {
			api.callback.onSuccess(model);
		}
	}

}
