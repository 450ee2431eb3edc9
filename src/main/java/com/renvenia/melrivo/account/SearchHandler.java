/*
 * Turns the user-search response into a SocialApi callback. The body is parsed into SearchModel:
 * status 0 goes to onSuccess, and any other status goes to onFailure with the server message.
 * Transport errors reach onFailure as the Throwable itself.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.SearchModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SearchHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    SearchHandler(SocialApi socialapi)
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
        SearchModel searchmodel;
        try
        {
            searchmodel = (new Gson()).fromJson(response, SearchModel.class);
        }
        catch(JsonParseException e)
        {
            onFailure(statusCode, headers, responseBody, e);
            return;
        }
        // A parse error is routed through onFailure above, so the callback gets the
        // JsonParseException object.
        if(api.callback != null)
            if(searchmodel.status == 0)
                api.callback.onSuccess(searchmodel);
            else
                api.callback.onFailure(searchmodel.msg);
    }
}
