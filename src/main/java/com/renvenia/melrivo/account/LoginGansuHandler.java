/*
 * Handles the encrypted login. It keeps the calsazo_club piece of Set-Cookie headers and parses
 * LoginGansuModel. On status 0 it notifies the callback before recording the login through
 * loadUserBase(...).onLoginSuccess. Failures show a network toast and pass on the raw body text.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.LoginGansuModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class LoginGansuHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	LoginGansuHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] resData,
						  Throwable error) {
		// The callback gets an empty string when no body came back.
		String data = "";
		// The toast appears on every failure, including a malformed success body routed here from
		// onSuccess.
		api.showToast("请检查网络连接");
		if (resData != null) {
			data = new String(resData);
		}
		if (api.callback != null) {
			api.callback.onFailure(data);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {

		// 保存 set-cookie 中的 calsazo_club
		for (int i = 0; i < headers.length; ++i) {
			// Matching works as in BindHandler. Only set-cookie or Set-Cookie count, the first
			// ";"-separated piece containing calsazo_club is kept, and later headers overwrite
			// earlier ones.
			String k = headers[i].getName();
			if ("set-cookie".equals(k) || "Set-Cookie".equals(k)) {
				String h = headers[i].getValue();
				String[] str = h.split(";");
				for (int j = 0; j < str.length; ++j) {
					String c = str[j];
					if (c.contains("calsazo_club")) {
						AppPrefs.setCookieTag(api.context, c);
						break;
					}
				}
			}

		}
		LoginGansuModel resModel;
		try {
			resModel = new Gson().fromJson(new String(body), LoginGansuModel.class);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, body, e);
			return;
		}
		if (resModel.status == 0) {
			api.callback.onSuccess(resModel);
			EDUApplication.getInstance().
					loadUserBase(api.context).onLoginSuccess(resModel);
		} else {
			api.callback.onFailure(resModel.msg);
		}
	}

}
