/*
 * Issues the order and fee requests. The three query calls post the extra info kept in AppPrefs
 * and let JsonCallback parse the reply into OrderInfoModel or OrderMMGModel. The two verify calls
 * form a two-step flow: verifyAppToken sends the app token with the id from AppPrefs.getJiangsuId
 * through OrderResponseHandler, then verifyValidateCode sends the same token plus the code through
 * OrderJiangsuHandler. Both handlers turn a non-zero status into onFailure with the server
 * message.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.JsonCallback;
import com.renvenia.melrivo.model.OrderInfoModel;
import com.renvenia.melrivo.model.OrderMMGModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class OrderApi extends BaseApi
{
    public OrderApi(Context context)
    {
        super(context);
    }

    public final void getOrderInfo()
    {
        RequestParams params = new RequestParams();
        params.put("extra_info", AppPrefs.getExtraInfo(this.context));
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, OrderInfoModel.class);
        new AsyncHttpClient().post(ApiUrls.queryFeeUrl, params, jsonCallback);
    }

    public final void getOrderMmg()
    {
        RequestParams params = new RequestParams();
        params.put("extra_info", AppPrefs.getExtraInfo(this.context));
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, OrderMMGModel.class);
        new AsyncHttpClient().post(ApiUrls.getFeeUrl, params, jsonCallback);
    }

    /**
     * Sends the same parameters to the same endpoint and parses into the same model as
     * getOrderMmg.
     */
    public final void getOrderMmgStatus()
    {
        RequestParams params = new RequestParams();
        params.put("extra_info", AppPrefs.getExtraInfo(this.context));
        JsonCallback jsonCallback = new JsonCallback(this.context, this.callback, OrderMMGModel.class);
        new AsyncHttpClient().post(ApiUrls.getFeeUrl, params, jsonCallback);
    }

    public final void verifyAppToken(String appToken)
    {
        RequestParams params = new RequestParams();
        params.put("app_token", appToken);
        params.put("user_id", AppPrefs.getJiangsuId(this.context));
        // The handler gets this api, so it reads the callback set when the reply comes rather than
        // when the request is made.
        OrderResponseHandler orderResponseHandler = new OrderResponseHandler(this);
        new AsyncHttpClient().post(ApiUrls.sendValidateUrl, params, orderResponseHandler);
    }

    /**
     * Reads the user id from AppPrefs again instead of reusing the one sent by verifyAppToken.
     */
    public final void verifyValidateCode(String appToken, String validateCode)
    {
        RequestParams params = new RequestParams();
        params.put("app_token", appToken);
        params.put("user_id", AppPrefs.getJiangsuId(this.context));
        params.put("validate_code", validateCode);
        OrderJiangsuHandler orderJiangsuHandler = new OrderJiangsuHandler(this);
        new AsyncHttpClient().post(ApiUrls.feeUrl, params, orderJiangsuHandler);
    }
}
