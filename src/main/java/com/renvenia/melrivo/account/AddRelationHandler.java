/*
 * Turns the add-relation response into a SocialApi callback. The JSON is parsed into
 * AddRelationModel: status 0 goes to onSuccess with the model, and any other status goes to
 * onFailure with the server message. Parse errors and transport failures both reach onFailure as
 * the throwable's string form.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.AddRelationModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class AddRelationHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    AddRelationHandler(SocialApi socialapi)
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
        // If no callback is set on the SocialApi, the body is not parsed at all.
        if(api.callback != null)
        {
            AddRelationModel addrelationmodel;
            try
            {
                addrelationmodel = (new Gson()).fromJson(response, AddRelationModel.class);
            }
            catch(JsonParseException e)
            {
                // Parse errors go through this class's own onFailure, so the callback gets a
                // string, the same as for network errors.
                onFailure(statusCode, headers, responseBody, e);
                return;
            }
            if(api.callback != null)
                if(addrelationmodel.status == 0)
                    api.callback.onSuccess(addrelationmodel);
                else
                    api.callback.onFailure(addrelationmodel.msg);
        }
    }
}
