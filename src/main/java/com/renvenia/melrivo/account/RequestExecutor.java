/*
 * Runs a request described by a BaseLoginHelper: getThemeId picks the method, getLabel gives the
 * URL and createParams builds the body. The reply goes through ImageResponseHandler to
 * UserInfoHandler, which parses it as the helper's user info type.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.http.ImageResponseHandler;
import com.renvenia.melrivo.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class RequestExecutor extends BaseApi {
	BaseLoginHelper requestSource = null;

	public RequestExecutor(Context context,
			BaseLoginHelper requestSource) {
		super(context);
		this.requestSource = requestSource;
	}

	public final void execute() {
		int method = this.requestSource.getThemeId();
		String url = this.requestSource.getLabel();
		RequestParams params = this.requestSource.createParams();
		UserInfoHandler userInfoHandler = new UserInfoHandler(this);
		LogUtil.debug("cookie", "1");
		// Any value other than RequestMethod.POST is sent as a GET to the URL alone, without the
		// params.
		if (method == RequestMethod.POST) {
			ImageResponseHandler responseHandler = new ImageResponseHandler(this.context, userInfoHandler);
			new AsyncHttpClient().post(url, params, responseHandler);
		} else {
			ImageResponseHandler responseHandler = new ImageResponseHandler(this.context, userInfoHandler);
			new AsyncHttpClient().get(url, responseHandler);
		}
	}
}
