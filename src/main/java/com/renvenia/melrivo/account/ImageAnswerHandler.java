package com.renvenia.melrivo.account;

import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.model.PASingleModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses the answer of one image; status 0 with a question stores its answers and gives onSuccess(model).
 */
final class ImageAnswerHandler extends AsyncHttpResponseHandler {

	final ImageSearchApi api;

	ImageAnswerHandler(ImageSearchApi api) {
		this.api = api;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// The raw Throwable is passed on, unlike SubjectHandler, which sends a message String.
		if (api.callback != null)
			api.callback.onFailure(error);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (api.callback == null)
			return;
		PASingleModel model;
		try {
			// Gson returns null for an empty body, and that case is reported as a parse error
			// below.
			model = new Gson().fromJson(new String(responseBody), PASingleModel.class);
		} catch (JsonParseException e) {
			model = null;
		}
		// Success needs status 0, a result and a question. Otherwise the server msg is passed on,
		// or a fixed text if nothing parsed.
		if (model != null && model.status == 0 && model.result != null
				&& model.result.question != null) {
			// The answers are kept for the result page, which reads them by image id.
			AnswerDao.saveAnswers(api.context, model.result.question.image_id.replaceAll("'", ""),
					model.result.answers, model.result.question.update_time);
			api.callback.onSuccess(model);
		}
		else
			api.callback.onFailure(model != null ? model.msg : "数据解析错误");
	}
}
