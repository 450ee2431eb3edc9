/*
 * Parses the reply to OrderApi's validate code step into an OrderJiangsuModel and routes it to the
 * owner's callback. Status 0 goes to onSuccess with the model, any other status goes to onFailure
 * with its msg, and a parse error goes to onFailure with the exception text.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.OrderJiangsuModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class OrderJiangsuHandler extends AsyncHttpResponseHandler
{
    final OrderApi owner;

    OrderJiangsuHandler(OrderApi owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error)
    {
        // Transport failures pass the error's cause, which may be null, and not the error itself.
        if (this.owner.callback != null)
            this.owner.callback.onFailure(error.getCause());
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody)
    {
        String str = new String(responseBody);
        Gson gson = new Gson();
        OrderJiangsuModel orderModel;
        try
        {
            orderModel = gson.fromJson(str, OrderJiangsuModel.class);
        }
        catch (JsonParseException e)
        {
            if (this.owner.callback != null)
                this.owner.callback.onFailure(e.toString());
            return;
        }
        if (this.owner.callback != null)
        {
            if (orderModel.status == 0)
            {
                this.owner.callback.onSuccess(orderModel);
                return;
            }
            this.owner.callback.onFailure(orderModel.msg);
            return;
        }
    }
}
