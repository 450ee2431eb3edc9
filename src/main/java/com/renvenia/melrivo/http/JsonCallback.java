package com.renvenia.melrivo.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.BaseResponse;
import com.renvenia.melrivo.util.UiHelper;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Response handler of the JSON API. Built with a model class it parses the reply into it:
 * status 0 gives onSuccess(model), any other status onFailure(msg), and -103 (token fail)
 * starts the relogin screen. Built around another handler it hands the reply on.
 */
public class JsonCallback extends AsyncHttpResponseHandler {

	private final Context context;
	private ResultCallback callback;
	private Class<? extends BaseResponse> modelClass;
	private AsyncHttpResponseHandler handler;

	public JsonCallback(Context context, ResultCallback callback,
			Class<? extends BaseResponse> modelClass) {
		this.context = context;
		this.callback = callback;
		this.modelClass = modelClass;
	}

	public JsonCallback(Context context, AsyncHttpResponseHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A wrapped handler gets the raw reply and skips parsing, the status check and relogin
		// entirely.
		if (handler != null) {
			handler.onSuccess(statusCode, headers, responseBody);
			return;
		}
		BaseResponse model;
		try {
			// Gson gives null for an empty body, which lands in the parse-error branch below, the
			// same as a malformed reply.
			model = new Gson().fromJson(
					responseBody == null ? "" : new String(responseBody), modelClass);
		} catch (JsonParseException e) {
			model = null;
		}
		if (model == null) {
			if (callback != null)
				callback.onFailure("数据解析错误");
			return;
		}
		// Status 0 is the only success; with no callback the parsed reply is simply dropped.
		if (model.status == 0) {
			if (callback != null)
				callback.onSuccess(model);
			return;
		}
		// Token failure opens the relogin screen and still reports msg to the callback; the two
		// are not exclusive.
		if (model.status == BaseResponse.TOKEN_FAIL) {
			UiHelper.startReloginActivity(context);
		}
		if (callback != null)
			callback.onFailure(model.msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if (handler != null) {
			handler.onFailure(statusCode, headers, responseBody, error);
			return;
		}
		if (callback == null)
			return;
		// A timeout may arrive wrapped, so its cause is checked too; any other error, or none, is
		// reported as a network problem.
		if (error != null && (error instanceof ConnectTimeoutException
				|| error.getCause() instanceof ConnectTimeoutException))
			callback.onFailure("网络连接超时");
		else
			callback.onFailure("请检查网络连接");
	}
}
