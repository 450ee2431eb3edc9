/*
 * Starts the two startup requests. bindDevice posts the encrypted device id, a new-install flag
 * and an optional mobile key, and reports through a BindCallback. That callback retries through a
 * dialog on failure and calls loadSubjects on success. loadSubjects posts the user id to request
 * the subject list, and SubjectCacheCallback writes the result into the subject table.
 */
package com.renvenia.melrivo.account;

import android.content.Context;
import android.text.TextUtils;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.ImageResponseHandler;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.DeviceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.CheckHttpUtil;
import com.loopj.android.http.RequestParams;

public final class DeviceBootstrap
{

    public static void bindDevice(Context context)
    {
        AccountApi accountapi = new AccountApi(context);
        String deviceId = DeviceUtil.encrypt(AppPrefs.getDeviceIdJson(context));
        String mobile = AppPrefs.getKey(context);
        BindCallback bindcallback = new BindCallback(context);
        accountapi.setCallback(bindcallback);
        RequestParams requestparams = new RequestParams();
        // The flag is read before markNotNew clears it, so only the first bind after the flag is
        // set sends isnew=1. It is cleared before the response arrives, so a retried first bind
        // sends 0.
        boolean flag = AppPrefs.isNew(accountapi.context);
        requestparams.put("dev_id", deviceId);
        String isNewValue;
        BindHandler bindhandler;
        if(flag)
            isNewValue = "1";
        else
            isNewValue = "0";
        requestparams.put("isnew", isNewValue);
        // An empty or null key leaves mobile out of the request.
        if(!TextUtils.isEmpty(mobile))
            requestparams.put("mobile", mobile);
        AppPrefs.markNotNew(accountapi.context);
        bindhandler = new BindHandler(accountapi);
        (new AsyncHttpClient()).post(ApiUrls.host("http://webapi.tutoring.example/api/device/bind"), requestparams, bindhandler);
    }

    public static void loadSubjects(Context context)
    {
        if(context != null)
        {
            ImageSearchApi imagesearchapi = new ImageSearchApi(context);
            SubjectCacheCallback subjectcachecallback = new SubjectCacheCallback(context);
            imagesearchapi.setCallback(subjectcachecallback);
            SubjectHandler subjecthandler = new SubjectHandler(imagesearchapi);
            // When checkHttpState reports false, the request is skipped and no callback runs, so
            // the cached subjects stay as they are.
            if(CheckHttpUtil.checkHttpState(imagesearchapi.context))
            {
                RequestParams requestparams = new RequestParams();
                requestparams.put("user_id", AppPrefs.getUserId(imagesearchapi.context));
                ImageResponseHandler imageresponsehandler = new ImageResponseHandler(imagesearchapi.context, subjecthandler);
                (new AsyncHttpClient()).post(ApiUrls.host("http://webapi.tutoring.example/api/dic/getSubjects"), requestparams, imageresponsehandler);
            }
        }
    }
}
