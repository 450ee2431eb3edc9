package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.SubjectModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses the subject list; failures reach the callback as a message String.
 */
final class SubjectHandler extends AsyncHttpResponseHandler {

	final ImageSearchApi api;

	SubjectHandler(ImageSearchApi api) {
		this.api = api;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// The Throwable is dropped; every network failure shows the same message.
		if (api.callback != null)
			api.callback.onFailure("请检查网络连接");
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// With no callback, the body is never parsed.
		if (api.callback == null)
			return;
		SubjectModel model;
		try {
			model = new Gson().fromJson(new String(responseBody), SubjectModel.class);
		} catch (JsonParseException e) {
			model = null;
		}
		// Three outcomes: nothing parsed, status 0, or any other status with the server msg.
		if (model == null)
			api.callback.onFailure("数据解析错误");
		else if (model.status == 0)
			api.callback.onSuccess(model);
		else
			api.callback.onFailure(model.msg);
	}
}
