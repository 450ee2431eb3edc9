package com.renvenia.melrivo.account;

import android.content.Context;
import android.util.SparseArray;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.ActivitiesModel;
import com.renvenia.melrivo.model.ActivityAreaModel;
import com.renvenia.melrivo.model.BaseResponse;
import com.renvenia.melrivo.model.JOINModel;
import com.renvenia.melrivo.model.RapidContestStatusModel;
import com.renvenia.melrivo.model.RapidOrderModel;
import com.renvenia.melrivo.model.SubmitModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动相关的接口：广告、活动列表、比赛报名、比赛试卷与排名
 */
public final class ActivityApi extends BaseApi {

	/**
	 * The context is kept for AppPrefs reads and for the callbacks built in each call.
	 */
	public ActivityApi(Context context) {
		super(context);
	}

	/**
	 * Every request here carries these two ids. They are read at call time, so a change of login
	 * applies from the next call.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		params.put("user_id", AppPrefs.getEfdUserId(context));
		params.put("efd_id", AppPrefs.getEfdId(context));
		return params;
	}

	// Maps each answer's position in the paper to the answer, e.g. {"0":"A","3":"C"}.
	private static String buildAnswersJson(SparseArray<String> answers) {
		JSONObject json = new JSONObject();
		if (answers != null) {
			for (int i = 0; i < answers.size(); i++) {
				try {
					json.put(String.valueOf(answers.keyAt(i)), answers.valueAt(i));
				} catch (JSONException e) {
					// a String key and value cannot fail
				}
			}
		}
		return json.toString();
	}

	/**
	 * 广告图：AdResponseHandler 缓存图片
	 */
	public final void loadAppConfig() {
		RequestParams params = userParams();
		params.put("channel", AppPrefs.getUmengChannel(context));
		// The reply goes to AdResponseHandler, not JsonCallback. The handler gets this API to
		// reach its context and callback.
		new AsyncHttpClient().post(ApiUrls.getAdvUrl, params, new AdResponseHandler(this));
	}

	/**
	 * 活动列表
	 */
	public final void loadActivities() {
		// JsonCallback is given the callback as it is now. Call setCallback before this method;
		// setting it later does not reach a request already sent.
		JsonCallback jsonCallback = new JsonCallback(context, callback, ActivitiesModel.class);
		new AsyncHttpClient().post(ApiUrls.getActivitiesUrl, userParams(), jsonCallback);
	}

	/**
	 * 活动城市列表
	 */
	public final void loadCities(int activityId) {
		RequestParams params = userParams();
		params.put("activity_id", activityId);
		// Cities, areas and schools are loaded one level at a time. Each call sends the id picked
		// at the level above.
		JsonCallback jsonCallback = new JsonCallback(context, callback, ActivityAreaModel.CityModel.class);
		new AsyncHttpClient().post(ApiUrls.getCityUrl, params, jsonCallback);
	}

	/**
	 * 城市下的地区
	 */
	public final void loadAreas(int cityId) {
		RequestParams params = userParams();
		params.put("city_id", cityId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, ActivityAreaModel.AreaModel.class);
		new AsyncHttpClient().post(ApiUrls.getAreaUrl, params, jsonCallback);
	}

	/**
	 * 地区下的学校
	 */
	public final void loadSchools(int areaId) {
		RequestParams params = userParams();
		params.put("area_id", areaId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, ActivityAreaModel.SchoolModel.class);
		new AsyncHttpClient().post(ApiUrls.getSchoolUrl, params, jsonCallback);
	}

	/**
	 * 参加比赛
	 */
	public final void joinActivity(int activityId, String userName, int cityId, String cityName,
			int areaId, String areaName, int schoolId, String schoolName, int paperCount) {
		// Both the ids and the display names of city, area and school are sent.
		RequestParams params = userParams();
		params.put("activity_id", activityId);
		params.put("user_name", userName);
		params.put("city_id", cityId);
		params.put("city_name", cityName);
		params.put("area_id", areaId);
		params.put("area_name", areaName);
		params.put("school_id", schoolId);
		params.put("school_name", schoolName);
		params.put("paper_count", paperCount);
		JsonCallback jsonCallback = new JsonCallback(context, callback, JOINModel.class);
		new AsyncHttpClient().post(ApiUrls.joinMatchUrl, params, jsonCallback);
	}

	/**
	 * 获取这个活动用户的状态
	 */
	public final void loadRapidContestStatus(int activityId) {
		RequestParams params = userParams();
		params.put("activity_id", activityId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, RapidContestStatusModel.class);
		new AsyncHttpClient().post(ApiUrls.getUserStateUrl, params, jsonCallback);
	}

	/**
	 * 比赛试卷：PaperItemsHandler 合并题目
	 */
	public final void loadPaper(int matchId, int paperId) {
		RequestParams params = userParams();
		params.put("match_id", matchId);
		params.put("paper_id", paperId);
		// The paper reply goes to PaperItemsHandler with this API, not through JsonCallback.
		new AsyncHttpClient().post(ApiUrls.activityGetPaperUrl, params, new PaperItemsHandler(this));
	}

	/**
	 * 保存一批答案
	 */
	public final void saveAnswers(int matchId, int paperId, SparseArray<String> answers) {
		// The whole answers map is sent each time, not just the answers changed since the last
		// save.
		RequestParams params = userParams();
		params.put("match_id", matchId);
		params.put("paper_id", paperId);
		params.put("answers", buildAnswersJson(answers));
		JsonCallback jsonCallback = new JsonCallback(context, callback, BaseResponse.class);
		new AsyncHttpClient().post(ApiUrls.activityUpdatePaperAnswerUrl, params, jsonCallback);
	}

	/**
	 * 提交比赛答案
	 */
	public final void submitMatchAnswers(int matchId, int paperId, int duration,
			SparseArray<String> answers) {
		// Unlike saveAnswers, this call also sends duration and parses the reply as a SubmitModel.
		RequestParams params = userParams();
		params.put("match_id", matchId);
		params.put("paper_id", paperId);
		params.put("duration", duration);
		params.put("answers", buildAnswersJson(answers));
		JsonCallback jsonCallback = new JsonCallback(context, callback, SubmitModel.class);
		new AsyncHttpClient().post(ApiUrls.activitySubmitPaperUrl, params, jsonCallback);
	}

	/**
	 * 比赛排名，分页
	 */
	public final void loadRapidOrders(int matchId, int page, int turnId) {
		// page and turn_id are passed through as given; nothing here checks their range.
		RequestParams params = userParams();
		params.put("match_id", matchId);
		params.put("page", page);
		params.put("turn_id", turnId);
		JsonCallback jsonCallback = new JsonCallback(context, callback, RapidOrderModel.class);
		new AsyncHttpClient().post(ApiUrls.getOrderUrl, params, jsonCallback);
	}
}
