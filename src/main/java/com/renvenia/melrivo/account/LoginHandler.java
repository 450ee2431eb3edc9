/*
 * Handles the mobile and password login. A reply with status 0 and a result is recorded through
 * loadUserBase(...).onLoginSuccess, and then the parsed model goes to the callback.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.model.LoginModel;
import com.renvenia.melrivo.util.UiHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

final class LoginHandler extends AsyncHttpResponseHandler {

	final AccountApi api;

	LoginHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] resData,
						  final Throwable error) {
		// A timeout toast is shown only when the cause is a ConnectTimeoutException. Other
		// failures reach only the callback.
		if (error.getCause() instanceof ConnectTimeoutException) {
			UiHelper.showToast(api.context, "网络连接超时");
		}
		if(api.callback!=null){
			api.callback.onFailure(error.toString());
		}
	}

	@Override
	public void onSuccess(final int statusCode,
						  final Header[] headers,
						  final byte[] responseBody) {
		String resString = new String(responseBody);
		LoginModel resModel;
		try {
			resModel = new Gson().fromJson(resString, LoginModel.class);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, responseBody, e);
			return;
		}
		if (resModel.status == 0&&resModel.result!=null) {
			EDUApplication.getInstance().loadUserBase(api.context).onLoginSuccess(resModel);
		}
		// The model goes to onSuccess whatever its status, so listeners must check status
		// themselves.
		if(api.callback!=null){
			api.callback.onSuccess(resModel);
		}
	}

}
