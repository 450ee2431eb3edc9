/*
 * Turns the delete-relation response into a SocialApi callback. The body is parsed into
 * DeleteRelationModel: status 0 goes to onSuccess with the model, and any other status goes to
 * onFailure with the server message. Transport failures and JSON parse errors reach onFailure as
 * the throwable's string form.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.DeleteRelationModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class DeleteRelationHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    DeleteRelationHandler(SocialApi socialapi)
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
        // If no callback is set on the SocialApi when the response arrives, the body is left
        // unparsed and nothing is reported.
        if(api.callback != null)
        {
            DeleteRelationModel deleterelationmodel;
            try
            {
                deleterelationmodel = (new Gson()).fromJson(response, DeleteRelationModel.class);
            }
            catch(JsonParseException e)
            {
                onFailure(statusCode, headers, responseBody, e);
                return;
            }
            if(api.callback != null)
                if(deleterelationmodel.status == 0)
                    api.callback.onSuccess(deleterelationmodel);
                else
                    api.callback.onFailure(deleterelationmodel.msg);
        }
    }
}
