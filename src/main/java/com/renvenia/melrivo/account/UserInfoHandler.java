/*
 * Parses a RequestExecutor reply as user info and reports whether the login check passed. The
 * target type is the runtime class of the helper's existing externalUserInfo, or ExternalUserInfo
 * itself when there is none. A JSON error, a null parse or isChecked returning false all go to
 * onFailure with the parsed object, which may be null.
 */
package com.renvenia.melrivo.account;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UserInfoHandler extends AsyncHttpResponseHandler {
	final RequestExecutor owner;

	UserInfoHandler(RequestExecutor owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int httpStatus, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Passes the error's cause, which may be null.
		this.owner.callback.onFailure(error.getCause());
	}

	@Override
	public final void onSuccess(int httpStatus, Header[] headers,
			byte[] responseBody) {
		Class<?> infoClass;
		ExternalUserInfo userInfo;
		String str = new String(responseBody);
		BaseLoginHelper requestSource = this.owner.requestSource;
		// Parse into the helper's own user info type when it has one.
		if (requestSource.externalUserInfo != null)
			infoClass = requestSource.externalUserInfo.getClass();

		else
			infoClass = ExternalUserInfo.class;

		try {
			userInfo = (ExternalUserInfo) new Gson().fromJson(str,
					infoClass);
		} catch (JsonParseException e) {
			userInfo = null;
		}
		if ((userInfo == null)
				|| (!userInfo.isChecked()))
			this.owner.callback.onFailure(userInfo);
		else
			this.owner.callback.onSuccess(userInfo);
	}
}
