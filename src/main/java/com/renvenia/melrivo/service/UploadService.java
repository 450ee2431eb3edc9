package com.renvenia.melrivo.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.PASingleModel;
import com.renvenia.melrivo.model.Problem;
import com.melrivo.teacher.R;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 后台上传拍照题目图片：上传成功后保存题目记录，并以本地广播
 * com.efd.uploadservice.broadcast.status 报告结果（status、serverResponseCode、imgPath、imgUuid、
 * PROBLEM、errorException）
 */
public class UploadService extends IntentService {

    /**
     * Receivers register for this exact action string.
     */
    public static final String BROADCAST_ACTION = "com.efd.uploadservice.broadcast.status";

    /** 图片上传地址，与题目列表同一服务器 */
    public static final String UPLOAD_URL = "http://webapi.example/api/uploadImage";

    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_COMPLETED = 3;

    private static final String EXTRA_IMG_PATH = "imgPath";
    private static final String EXTRA_URL = "url";

    public UploadService() {
        super("UploadService");
    }

    /**
     * Starts uploading the image at imgPath; results arrive as local broadcasts.
     */
    public static void startUpload(Context context, String imgPath) throws MalformedURLException {
        // Built only so that a malformed URL throws here, before the service starts.
        new URL(UPLOAD_URL);
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra(EXTRA_IMG_PATH, imgPath);
        intent.putExtra(EXTRA_URL, ApiUrls.host(UPLOAD_URL));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String imgPath = intent.getStringExtra(EXTRA_IMG_PATH);
        String url = intent.getStringExtra(EXTRA_URL);
        // Sent before any request, with a response code of 0.
        broadcastStatus(STATUS_IN_PROGRESS, 0, imgPath, null, null, null);

        RequestParams params = new RequestParams();
        params.put("token", AppPrefs.getHttpToken(this));
        params.put("user_id", AppPrefs.getUserId(this));
        try {
            params.put("file", new File(imgPath));
        } catch (FileNotFoundException e) {
            broadcastStatus(STATUS_ERROR, -1, imgPath, null, null,
                    new Exception(getString(R.string.upload_image_error), e));
            return;
        }
        // SyncHttpClient blocks on this worker thread and runs the handler's callbacks on it, so
        // the outcome is handled before onHandleIntent returns.
        SyncHttpClient client = new SyncHttpClient();
        client.addHeader("cookie", AppPrefs.getCookieTag(this));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body makes Gson return null, which leads to the error branch.
                handleResponse(imgPath, responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A status of 0 means no HTTP response was received; it is reported as -1, like
                // the other non-HTTP errors.
                broadcastStatus(STATUS_ERROR, statusCode == 0 ? -1 : statusCode, imgPath, null, null,
                        new Exception(getString(R.string.upload_image_error),
                                new Exception(getString(R.string.upload_network_error), error)));
            }
        });
    }

    private void handleResponse(String imgPath, String json) {
        PASingleModel model;
        try {
            model = new Gson().fromJson(json, PASingleModel.class);
        } catch (Exception e) {
            model = null;
        }
        if (model == null || model.status != 0 || model.result == null || model.result.question == null) {
            String msg = (model != null && model.msg != null) ? model.msg : getString(R.string.upload_image_error);
            // The code is -1 when there is no usable reply or when the status is 0 but the
            // question is missing; otherwise it is the reply's own status.
            broadcastStatus(STATUS_ERROR, model == null ? -1 : (model.status == 0 ? -1 : model.status), imgPath,
                    null, null, new Exception(msg, new Exception(msg)));
            return;
        }
        // Single quotes are removed from the id before it is stored and broadcast.
        String imgUuid = model.result.question.image_id.replaceAll("'", "");
        // The new problem row keeps the local path; the result screen reads it back by image id.
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IMAGE_PATH, imgPath);
        values.put(Problem.Columns.IMAGE_UUID, imgUuid);
        values.put(Problem.Columns.IMAGE_URL, model.result.question.image_path);
        values.put(Problem.Columns.ID, String.valueOf(model.result.question.id));
        values.put(Problem.Columns.TIME_STAMP, model.result.question.update_time);
        values.put(Problem.Columns.STATUS, Problem.Columns.STATE_UNRESOVLED);
        values.put(Problem.Columns.STATUS_CODE, Problem.Columns.STATE_CODE_OK);
        getContentResolver().insert(Problem.Columns.URI, values);
        // Broadcast after the insert, so receivers can already find the row.
        broadcastStatus(STATUS_COMPLETED, 0, imgPath, imgUuid, json, null);
        // As after the system camera's crop: home searches the new problem's answer a little later.
        HomeActivity home = HomeActivity.getInstance();
        // The static instance is null when the home screen is not alive, and then the search is
        // skipped.
        if (home != null) {
            home.sendSearchMessage(false, imgUuid);
        }
    }

    private void broadcastStatus(int status, int serverResponseCode, String imgPath, String imgUuid,
                                 String problemJson, Exception error) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra("status", status);
        intent.putExtra("serverResponseCode", serverResponseCode);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("imgUuid", imgUuid);
        intent.putExtra("PROBLEM", problemJson);
        if (error != null) {
            // errorException is present only on error broadcasts.
            intent.putExtra("errorException", error);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
