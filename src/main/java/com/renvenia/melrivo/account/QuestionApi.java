/*
 * Posts question-feedback requests: one feedback detail by id, a new question submission, and the
 * list of asked questions. Each response is handled by a JsonCallback built from the context, the
 * callback currently set on this object and the model class the reply is parsed into.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.AskModel;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.AskedQuesModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class QuestionApi extends BaseApi
{

    public QuestionApi(Context context)
    {
        super(context);
    }

    public final void getFeedbackDetail(int feedbackId)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("feedback_id", feedbackId);
        JsonCallback jsoncallback = new JsonCallback(context, callback, AskedQuesDetailModel.class);
        (new AsyncHttpClient()).post(ApiUrls.feedbackDetailUrl, requestparams, jsoncallback);
    }

    public final void submitQuestion(long teacherId, long questionId, String imageId, String imagePath, String content, String userAnswer, 
            String trueAnswer)
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("type", "question");
        requestparams.put("question_id", questionId);
        // The image fields are sent only as a pair; if either one is null, neither is sent.
        if(imagePath != null && imageId != null)
        {
            requestparams.put("image_path", imagePath);
            requestparams.put("image_id", imageId);
        }
        requestparams.put("teacher_id", teacherId);
        requestparams.put("content", content);
        // A null answer is left out rather than sent, while type, question id, teacher id and
        // content are always put.
        if(userAnswer != null)
            requestparams.put("user_answer", userAnswer);
        if(trueAnswer != null)
            requestparams.put("true_answer", trueAnswer);
        JsonCallback jsoncallback = new JsonCallback(context, callback, AskModel.class);
        (new AsyncHttpClient()).post(ApiUrls.feedbackSubmitUrl, requestparams, jsoncallback);
    }

    public final void getAskedQuestions(String days)
    {
        RequestParams requestparams = new RequestParams();
        // days is passed through as the raw string the caller gives.
        requestparams.put("days", days);
        JsonCallback jsoncallback = new JsonCallback(context, callback, AskedQuesModel.class);
        (new AsyncHttpClient()).post(ApiUrls.feedbackListUrl, requestparams, jsoncallback);
    }
}
