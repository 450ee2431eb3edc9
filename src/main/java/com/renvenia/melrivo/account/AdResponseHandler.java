/*
 * Handles the ad-info response. A parsed model with status 0 and a non-empty picture URL starts an
 * AdSaveTask on a new thread, which downloads and stores the image. Any other parsed result
 * deletes the stored image-blob rows.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.data.ImageBlobUris;
import com.renvenia.melrivo.model.AdModel;
import com.renvenia.melrivo.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class AdResponseHandler extends AsyncHttpResponseHandler
{

    final ActivityApi callback;

    AdResponseHandler(ActivityApi activityapi)
    {
        callback = activityapi;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        // A null body, unparseable JSON or a null model (Gson returns null for empty input)
        // returns early, and any stored ad image is kept as it is.
        if(responseBody == null)
            return;
        String response = new String(responseBody);
        AdModel admodel;
        try
        {
            admodel = (new Gson()).fromJson(response, AdModel.class);
        }
        catch(JsonParseException e)
        {
            return;
        }
        if(admodel == null)
            return;
        // AdSaveTask blocks on a synchronous image load, so it gets its own thread. The else
        // branch deletes with no selection at the image-blob URI.
        if(admodel.status == 0 && admodel.result != null && StringUtils.isNotEmpty(admodel.result.adv_pic_url))
            (new Thread(new AdSaveTask(this, admodel))).start();
        else
            callback.context.getContentResolver().delete(ImageBlobUris.IMAGE_BLOB_URI, null, null);
    }
}
