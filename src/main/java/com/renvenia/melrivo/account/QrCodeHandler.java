/*
 * Handles the QR code reply. The raw body and any failure are logged under "addQRCode", and the
 * callback gets the QRCodeModel only when status is 0 and a result is present.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.QRCodeModel;
import com.renvenia.melrivo.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class QrCodeHandler extends AsyncHttpResponseHandler {

	final AccountApi api;

	QrCodeHandler(AccountApi api) {
		this.api = api;
	}

	@Override
	public void onFailure(final int statusCode,
						  final Header[] headers,
						  final byte[] resData,
						  final Throwable error) {
		LogUtil.debug("addQRCode", new String(error.toString()));
		if(api.callback!=null){
			// Passes the Throwable itself, including a parse exception routed here from onSuccess.
			api.callback.onFailure(error);
		}
	}

	@Override
	public void onSuccess(final int statusCode,
						  final Header[] headers,
						  final byte[] responseBody) {
		LogUtil.debug("addQRCode", new String(responseBody));
		QRCodeModel resModel;
		try {
			resModel = new Gson().fromJson(new String(responseBody), QRCodeModel.class);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, responseBody, e);
			return;
		}
		if(api.callback!=null){
			if(resModel.status==0&&resModel.result!=null){
				api.callback.onSuccess(resModel);
			}else{
				// A status 0 reply without a result also ends here, with its msg.
				api.callback.onFailure(resModel.msg);
			}
		}
	}

}
