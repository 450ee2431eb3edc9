/*
 * Parses the reply to OrderApi's app token step as a plain BaseResponse and routes it to the
 * owner's callback. Status 0 calls onSuccess with the response, any other status calls onFailure
 * with its msg, and a JSON parse error calls onFailure with the exception text.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class OrderResponseHandler extends AsyncHttpResponseHandler
{
    final OrderApi owner;

    OrderResponseHandler(OrderApi owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error)
    {
        // Passes the error's cause, not its message, to onFailure.
        if (this.owner.callback != null)
            this.owner.callback.onFailure(error.getCause());
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody)
    {
        String str = new String(responseBody);
        Gson gson = new Gson();
        BaseResponse response;
        try
        {
            response = gson.fromJson(str, BaseResponse.class);
        }
        catch (JsonParseException e)
        {
            if (this.owner.callback != null)
                this.owner.callback.onFailure(e.toString());
            return;
        }
        // With no callback set, a parsed reply is dropped without notice.
        if (this.owner.callback != null)
        {
            if (response.status == 0)
            {
                this.owner.callback.onSuccess(response);
                return;
            }
            this.owner.callback.onFailure(response.msg);
            return;
        }
    }
}
