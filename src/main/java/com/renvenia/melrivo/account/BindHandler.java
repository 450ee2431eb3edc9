/*
 * Handles a bind reply. It keeps the calsazo_club piece of any Set-Cookie header, then parses
 * BindModel. On status 0 it stores the token, bind flag, jid and user id in AppPrefs before
 * notifying the callback. If AppConfig.isZujuanOpen() returns true, it also posts a follow-up
 * request whose reply DebugLogHandler only logs.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.BindModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.LogUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

final class BindHandler extends AsyncHttpResponseHandler {
	final AccountApi api;

	BindHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(int statusCode,
						  org.apache.http.Header[] headers,
						  byte[] resData,
						  java.lang.Throwable error) {
		if (api.callback != null) {
			// Status and error text are joined with no separator, so 404 and "java.io.IOException:
			// x" give "404java.io.IOException: x".
			api.callback.onFailure(statusCode + error.toString());
		}
	}

	@Override
	public void onSuccess(int statusCode,
                          org.apache.http.Header[] headers,
                          byte[] data) {

		// 保存 set-cookie 中的 calsazo_club
		for (int i = 0; i < headers.length; ++i) {
			String k = headers[i].getName();
			if ("set-cookie".equals(k) || "Set-Cookie".equals(k)) {
				String h = headers[i].getValue();
				// For "calsazo_club=ab; Path=/" the split gives "calsazo_club=ab" and " Path=/",
				// and the first piece is stored. A later matching header overwrites it.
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

		String content = new String(data);
		// Nothing is parsed or saved when no callback is set.
		if (api.callback != null) {
			try {
				BindModel model =
						new Gson().fromJson(content, BindModel.class);
				if (model.status == 0) {
					AppPrefs.setHttpToken(api.context, model.result.token);
					AppPrefs.setMobileBind(api.context, model.result.is_login);
					AppPrefs.setUserJid(api.context, model.result.jid);
					AppPrefs.setUserId(api.context, model.result.userid);
					if (AppConfig.isZujuanOpen()) {
						RequestParams params = new RequestParams();
						params.put("user_id", AppPrefs.getEfdUserId(api.context));
						DebugLogHandler handler = new DebugLogHandler(api);
						new AsyncHttpClient().post(ApiUrls.checkInitQuestionUrl, params, handler);
					}
					api.callback.onSuccess(model);
				} else {
					api.callback.onFailure(content);
				}
			} catch (Exception e) {
				// Any exception, including one from a missing result, is only logged, and the
				// callback hears nothing.
				LogUtil.debug("AuthAPI", String.valueOf(e));
			}
		}
	}
}
