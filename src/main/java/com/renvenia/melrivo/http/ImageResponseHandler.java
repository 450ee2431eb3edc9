package com.renvenia.melrivo.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handler for the webapi / exam servers: hands the reply on to the wrapped handler.
 */
public class ImageResponseHandler extends AsyncHttpResponseHandler {

	private final Context context;
	private final AsyncHttpResponseHandler handler;

	/**
	 * handler must not be null: both callbacks call it directly.
	 */
	public ImageResponseHandler(Context context, AsyncHttpResponseHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Status, headers and body go through unchanged; there is no parsing or status mapping here,
	 * unlike JsonCallback.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		handler.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		handler.onFailure(statusCode, headers, responseBody, error);
	}
}
