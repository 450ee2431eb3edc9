/*
 * Sends user feedback to one feedback endpoint, tagging each post with a type of function or
 * school. JsonCallback parses the reply into a FeedBackModel and hands it to the callback
 * inherited from BaseApi.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.FeedBackModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class FeedbackApi extends BaseApi {
    public FeedbackApi(Context context) {
        super(context);
    }

    /**
     * A new client is made for each call, and the post returns before the reply arrives.
     */
    public final void sendFunctionFeedback(String content) {
        RequestParams params = new RequestParams();
        params.put("type", "function");
        params.put("content", content);
        JsonCallback jsonCallback = new JsonCallback(this.context,
                this.callback, FeedBackModel.class);
        new AsyncHttpClient().post(ApiUrls.feedbackUrl, params,
                jsonCallback);
    }

    public final void sendSchoolFeedback(String content) {
        RequestParams params = new RequestParams();
        params.put("type", "school");
        params.put("content", content);
        JsonCallback jsonCallback = new JsonCallback(this.context,
                this.callback, FeedBackModel.class);
        new AsyncHttpClient().post(ApiUrls.feedbackUrl, params,
                jsonCallback);
    }
}
