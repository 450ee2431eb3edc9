/*
 * Turns the other-user-info response into a SocialApi callback. The body is parsed into
 * OtherUserModel: status 0 goes to onSuccess, and any other status goes to onFailure with the
 * server message. Transport and parse errors reach onFailure as the Throwable itself, not as its
 * string.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.OtherUserModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class OtherUserHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    OtherUserHandler(SocialApi socialapi)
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
        // The callback is read from the SocialApi when the response arrives, not when the request
        // was sent, and it is checked again after parsing.
        if(api.callback != null)
        {
            com.google.gson.Gson gson = new Gson();
            OtherUserModel otherusermodel;
            try
            {
                otherusermodel = gson.fromJson(response, OtherUserModel.class);
            }
            catch(JsonParseException e)
            {
                onFailure(statusCode, headers, responseBody, e);
                return;
            }
            if(api.callback != null)
                if(otherusermodel.status == 0)
                    api.callback.onSuccess(otherusermodel);
                else
                    api.callback.onFailure(otherusermodel.msg);
        }
    }
}
