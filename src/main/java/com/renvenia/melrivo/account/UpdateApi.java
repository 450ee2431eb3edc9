/*
 * Posts the version code from UpdateHelper to the version-check URL. A JsonCallback parses the
 * reply into UpdateModel for the callback set on this object.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.model.UpdateModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.UpdateHelper;
import com.renvenia.melrivo.http.JsonCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public final class UpdateApi extends BaseApi
{

    public UpdateApi(Context context)
    {
        super(context);
    }

    public final void checkUpdate()
    {
        RequestParams requestparams = new RequestParams();
        requestparams.put("app_version", UpdateHelper.getVersionCode(context));
        JsonCallback jsoncallback = new JsonCallback(context, callback, UpdateModel.class);
        (new AsyncHttpClient()).post(ApiUrls.iosVersionUrl, requestparams, jsoncallback);
    }
}
