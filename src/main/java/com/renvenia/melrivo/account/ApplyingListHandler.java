/*
 * Parses the list of pending applications. Before handing it on, it fills in each entry's efd id
 * with the other party's id, using the current user's id from AppPrefs. Status 0 with a non-null
 * friends list goes to onSuccess, and anything else goes to onFailure with the server message.
 * Transport and parse errors reach onFailure as the Throwable itself.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.ApplingListModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ApplyingListHandler extends AsyncHttpResponseHandler
{

    final SocialApi api;

    ApplyingListHandler(SocialApi socialapi)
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
        ApplingListModel applinglistmodel;
        try
        {
            applinglistmodel = (new Gson()).fromJson(response, ApplingListModel.class);
        }
        catch(JsonParseException e)
        {
            onFailure(statusCode, headers, responseBody, e);
            return;
        }
        if(api.callback != null)
            if(applinglistmodel.status == 0 && applinglistmodel.result.friends != null)
            {
                // Each entry takes the efd id of the other party in the relation
                for(RelationEntity relationentity : applinglistmodel.result.friends)
                {
                    // If the current user's id is 7, an entry with fans 5 and star 7 gets 5, and
                    // an entry with fans 7 and star 12 gets 12.
                    if(relationentity.getFans_efd_id() != AppPrefs.getEfdId(api.context))
                        relationentity.setEfd_id(relationentity.getFans_efd_id());
                    else
                        relationentity.setEfd_id(relationentity.getStar_efd_id());
                }

                // Entries are updated in place, so the callback receives the same model with its
                // efd ids filled in.
                api.callback.onSuccess(applinglistmodel);
            } else
            {
                api.callback.onFailure(applinglistmodel.msg);
            }
    }
}
