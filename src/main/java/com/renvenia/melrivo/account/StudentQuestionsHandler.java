/*
 * Parses the student-questions reply into StudentQustionsModeV2 and passes it to the SocialApi
 * callback's onSuccess whatever status it holds. Transport errors and JSON parse errors reach
 * onFailure as the throwable's string form.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.StudentQustionsModeV2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class StudentQuestionsHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    StudentQuestionsHandler(SocialApi socialapi)
    {
        api = socialapi;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
        if(api.callback != null)
            api.callback.onFailure(throwable.toString());
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String response = new String(responseBody);
        if(api.callback != null)
        {
            StudentQustionsModeV2 studentqustionsmodev2;
            try
            {
                studentqustionsmodev2 = (new Gson()).fromJson(response, StudentQustionsModeV2.class);
            }
            catch(JsonParseException e)
            {
                // A parse error is reported directly here, without going through this class's
                // onFailure.
                api.callback.onFailure(e.toString());
                return;
            }
            api.callback.onSuccess(studentqustionsmodev2);
        }
    }
}
