package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.ImageResponseHandler;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 拍照搜题：按图片 id 取回题目与答案
 */
public final class ImageSearchApi extends BaseApi {

	public ImageSearchApi(Context context) {
		super(context);
	}

	/**
	 * The reply is a PASingleModel; a failed request hands the Throwable to the callback so a
	 * timeout can be told apart.
	 */
	public final void loadAnswerByImage(String imageId) {
		RequestParams params = new RequestParams();
		params.put("image_id", imageId);
		// This call uses the user id, token and cookie, not the efd ids the other clients send.
		params.put("user_id", AppPrefs.getUserId(context));
		params.put("token", AppPrefs.getHttpToken(context));
		ImageAnswerHandler answerHandler = new ImageAnswerHandler(this);
		// ImageResponseHandler gets the reply first and wraps the answer handler.
		ImageResponseHandler handler = new ImageResponseHandler(context, answerHandler);
		AsyncHttpClient client = new AsyncHttpClient();
		// Each call builds its own client, so this header stays on this one request.
		client.addHeader("cookie", AppPrefs.getCookieTag(context));
		client.post(ApiUrls.questionDetailUrl, params, handler);
	}
}
