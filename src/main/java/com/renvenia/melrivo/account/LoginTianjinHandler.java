/*
 * Handles the phone login reply. Status 0 records the login through
 * loadUserBase(...).onLoginSuccess and then notifies the callback. Other statuses send msg to
 * onFailure.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.model.LoginTianjinModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class LoginTianjinHandler extends AsyncHttpResponseHandler {

	final AccountApi api;

	LoginTianjinHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] resData,
						  final Throwable error) {
		if(api.callback!=null){
			// Passes the error's cause, which is null when the error has none.
			api.callback.onFailure(error.getCause());
		}
	}

	@Override
	public void onSuccess(final int statusCode,
						  final Header[] headers,
						  final byte[] responseBody) {
		LoginTianjinModel resModel;
		try {
			resModel = new Gson().fromJson(new String(responseBody), LoginTianjinModel.class);
		} catch (JsonParseException e) {
			// Here a parse error is reported directly as the exception's text rather than through
			// onFailure.
			if(api.callback!=null){
				api.callback.onFailure(e.toString());
			}
			return;
		}
		// With no callback set, the login is not recorded either.
		if(api.callback!=null) {
			if (resModel.status == 0) {
				EDUApplication.getInstance().loadUserBase(api.context).onLoginSuccess(resModel);
				api.callback.onSuccess(resModel);
			} else {
				api.callback.onFailure(resModel.msg);
			}
		}
	}

}
