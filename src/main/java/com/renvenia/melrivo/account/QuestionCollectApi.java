package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.AddCollectModel;
import com.renvenia.melrivo.model.CancelCollectModel;
import com.renvenia.melrivo.model.QuesCollectDetaialModel;
import com.renvenia.melrivo.model.QuesCollectModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 题目收藏：收藏、取消收藏、收藏列表、收藏状态、收藏详情。All calls go to questionCollectUrl and
 * tell the server apart by "action".
 */
public final class QuestionCollectApi extends BaseApi {

	public QuestionCollectApi(Context context) {
		super(context);
	}

	/**
	 * "action" picks the operation on the server. Every call here posts to the same
	 * questionCollectUrl.
	 */
	private RequestParams userParams(String action) {
		RequestParams params = new RequestParams();
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("efd_id", AppPrefs.getEfdId(context));
		params.put("action", action);
		return params;
	}

	/**
	 * 收藏题目
	 * @param questionId 题目id
	 * @param type 题目类别（QuestionKind）
	 * @param imageId 拍照题的图片id，可为空
	 * @param myAnswer 我的答案，可为空
	 * @param answer 正确答案，可为空
	 */
	public final void addCollect(long questionId, int type, String imageId,
			String myAnswer, String answer) {
		// Null optional fields are left out of the request, not sent as empty values.
		RequestParams params = userParams("add");
		params.put("question_id", questionId);
		params.put("type", type);
		if (imageId != null)
			params.put("image_id", imageId);
		if (myAnswer != null)
			params.put("my_answer", myAnswer);
		if (answer != null)
			params.put("question_answer", answer);
		// The callback is taken as it is now; set it before calling.
		JsonCallback jsonCallback = new JsonCallback(context, callback, AddCollectModel.class);
		new AsyncHttpClient().post(ApiUrls.questionCollectUrl, params, jsonCallback);
	}

	/**
	 * 取消收藏
	 */
	public final void cancelCollect(long questionId) {
		// A collect is cancelled by question id alone; its type and image are not sent.
		RequestParams params = userParams("cancel");
		params.put("question_id", questionId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, CancelCollectModel.class);
		new AsyncHttpClient().post(ApiUrls.questionCollectUrl, params, jsonCallback);
	}

	/**
	 * 收藏列表
	 */
	public final void loadCollects() {
		JsonCallback jsonCallback = new JsonCallback(context, callback, QuesCollectModel.class);
		new AsyncHttpClient().post(ApiUrls.questionCollectUrl, userParams("list"), jsonCallback);
	}

	/**
	 * 一张拍照题图片下已收藏的题目
	 */
	public final void getCollectStatus(String imageId) {
		// This uses the same "list" action as loadCollects, narrowed by image_id. Both replies
		// parse as QuesCollectModel.
		RequestParams params = userParams("list");
		params.put("image_id", imageId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, QuesCollectModel.class);
		new AsyncHttpClient().post(ApiUrls.questionCollectUrl, params, jsonCallback);
	}

	/**
	 * 收藏详情
	 * @param questionId 题目id
	 * @param efdId 收藏者的 efd id
	 */
	public final void loadCollectDetail(long questionId, long efdId) {
		// efdId is sent as collect_efd_id, apart from the user's own efd_id from userParams.
		RequestParams params = userParams("detail");
		params.put("question_id", questionId);
		params.put("collect_efd_id", efdId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, QuesCollectDetaialModel.class);
		new AsyncHttpClient().post(ApiUrls.questionCollectUrl, params, jsonCallback);
	}
}
