/*
 * Fetches the user's submitted problem list and deletes problem images. Both calls send the user
 * id from AppPrefs and wrap their handler in an ImageResponseHandler. ProblemListHandler then
 * stores the fetched problems through the content resolver, and DeleteImageHandler reports the
 * deleted id. TAG is shared with those handlers for logging.
 */
package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.http.ImageResponseHandler;
import com.renvenia.melrivo.util.ApiUrls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class ProblemApi extends BaseApi
{
    static final String TAG = ProblemApi.class.getSimpleName();

    public ProblemApi(Context context)
    {
        super(context);
    }

    public final void deleteImage(String imageId)
    {
        DeleteImageHandler deleteImageHandler = new DeleteImageHandler(this, imageId);
        ImageResponseHandler imageResponseHandler = new ImageResponseHandler(this.context, deleteImageHandler);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("image_id", imageId);
        params.put("user_id", AppPrefs.getUserId(this.context));
        asyncHttpClient.post(ApiUrls.host("http://webapi.example/api/delCalsazoImageByDevId"), params, imageResponseHandler);
    }

    /**
     * Requests ten items per page. With reload false, fromId is sent as id; with reload true, id
     * is left out and the handler clears the stored problems first.
     */
    public final void fetchProblems(boolean synchronous, boolean reload, String fromId, int subjectIndex)
    {
        RequestParams params = new RequestParams();
        String cookie = AppPrefs.getCookieTag(this.context);
        params.put("token", AppPrefs.getHttpToken(this.context));
        if (!reload)
            params.put("id", fromId);
        
        params.put("pageSize", "10");
        params.put("search_type", "1");
        // An index of 9 sends no subject filter, and any other index is sent plus one, so index 2
        // sends subject 3.
        if (subjectIndex != 9)
            params.put("subject", String.valueOf(subjectIndex + 1));
        
        params.put("user_id", AppPrefs.getUserId(this.context));
        ProblemListHandler problemListHandler = new ProblemListHandler(this, reload);
        ImageResponseHandler imageResponseHandler = new ImageResponseHandler(this.context, problemListHandler);
        // With synchronous true, the post blocks the calling thread until the handler has run;
        // both paths send the stored cookie as a header.
        if (synchronous)
        {
            SyncHttpClient syncHttpClient = new SyncHttpClient();
            syncHttpClient.addHeader("cookie", cookie);
            syncHttpClient.post(ApiUrls.host("http://webapi.example/api/getQtnsbyDevId"), params, imageResponseHandler);
            return;
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.addHeader("cookie", cookie);
        asyncHttpClient.post(ApiUrls.host("http://webapi.example/api/getQtnsbyDevId"), params, imageResponseHandler);
    }
}
