/*
 * Turns the recommended-users response into a SocialApi callback. The body is parsed into
 * RecommandUsrModel: status 0 goes to onSuccess, and any other status goes to onFailure with the
 * server message. Transport and parse errors reach onFailure as the Throwable itself.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.RecommandUsrModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class RecommendHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    RecommendHandler(SocialApi socialapi)
    {
        api = socialapi;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
        if(api.callback != null)
            api.callback.onFailure(throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String response = new String(responseBody);
        RecommandUsrModel recommandusrmodel;
        try
        {
            recommandusrmodel = (new Gson()).fromJson(response, RecommandUsrModel.class);
        }
        catch(JsonParseException e)
        {
            onFailure(statusCode, headers, responseBody, e);
            return;
        }
        // The model is parsed even when no callback is set, and it is then dropped.
        if(api.callback != null)
            if(recommandusrmodel.status == 0)
                api.callback.onSuccess(recommandusrmodel);
            else
                api.callback.onFailure(recommandusrmodel.msg);
    }
}
