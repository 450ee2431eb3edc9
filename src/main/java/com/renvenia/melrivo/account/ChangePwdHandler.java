/*
 * Turns the password-change reply into a callback result. Status 0 sends the BaseResponse to
 * onSuccess, and any other status sends its msg to onFailure.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ChangePwdHandler extends AsyncHttpResponseHandler {

	final AccountApi api;

	ChangePwdHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] resData,
						  final Throwable error) {
		if(api.callback!=null){
			api.callback.onFailure(error.toString());
		}
	}

	@Override
	public void onSuccess(final int statusCode,
						  final Header[] headers,
						  final byte[] responseBody) {
		String resString = new String(responseBody);
		BaseResponse resModel;
		try {
			resModel = new Gson().fromJson(resString, BaseResponse.class);
		} catch (JsonParseException e) {
			// A malformed body is reported through onFailure, so the callback gets the parse
			// exception's text.
			onFailure(statusCode, headers, responseBody, e);
			return;
		}
		// Without a callback the parsed reply is dropped.
		if (api.callback != null) {
			if(resModel.status==0){
				api.callback.onSuccess(resModel);
			}else{
				api.callback.onFailure(resModel.msg);
			}
		}
	}

}
