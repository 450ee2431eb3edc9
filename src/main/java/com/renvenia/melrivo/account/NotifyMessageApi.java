/*
 * Requests the user's notification messages and passes each reply, parsed by JsonCallback as a
 * NotifyMessageModel, to the inherited callback. Three of the calls post to the same message list
 * endpoint and differ only in their parameters: none for the full list, is_read 0 for unread
 * messages, and set_read 1 to mark all as read. The client id call posts to a different endpoint
 * but parses the reply the same way.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.NotifyMessageModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class NotifyMessageApi extends BaseApi
{
    public NotifyMessageApi(Context context)
    {
        super(context);
    }

    public final void getNotifications()
    {
        RequestParams params = new RequestParams();
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, NotifyMessageModel.class);
        new AsyncHttpClient().post(ApiUrls.userMessageListUrl, params, jsonCallback);
    }

    /**
     * Posts the client id to the device upload endpoint, yet the reply is still read as a
     * NotifyMessageModel.
     */
    public final void getNotificationsByClient(String clientId)
    {
        RequestParams params = new RequestParams();
        params.put("client_id", clientId);
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, NotifyMessageModel.class);
        new AsyncHttpClient().post(ApiUrls.uploadDeviceUrl, params, jsonCallback);
    }

    public final void getUnreadNotifications()
    {
        RequestParams params = new RequestParams();
        params.put("is_read", 0);
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, NotifyMessageModel.class);
        new AsyncHttpClient().post(ApiUrls.userMessageListUrl, params, jsonCallback);
    }

    public final void markAllRead()
    {
        RequestParams params = new RequestParams();
        params.put("set_read", 1);
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, NotifyMessageModel.class);
        new AsyncHttpClient().post(ApiUrls.userMessageListUrl, params, jsonCallback);
    }
}
