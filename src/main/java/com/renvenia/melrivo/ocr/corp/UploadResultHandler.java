/*
 * Handles the upload response for a captured image. A parsed UploadPicModel with status 0 and a
 * picture URL ends CropImage with RESULT_OK and an intent carrying outputUri as data and the URL
 * as the url extra. A network failure, a body that fails to parse, or a null parse result toasts a
 * network error, dismisses the loading dialog and finishes with code 0. A parsed body with nonzero
 * status or no picture only toasts its msg and leaves the screen open.
 */
package com.renvenia.melrivo.ocr.corp;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.model.UploadPicModel;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 拍题文件上传结果Handler
 *
 */
final class UploadResultHandler extends AsyncHttpResponseHandler {
    final CropImage cropImage;
    
    UploadResultHandler(CropImage cropImage) {
    	this.cropImage = cropImage;
    }
    /*
     * 如果上传失败 则提示错误
     */
    @Override
    public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable arg3) {
        Toast.makeText(this.cropImage, this.cropImage.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        if (this.cropImage.loadingDialog != null && this.cropImage.loadingDialog.getContext() != null) {
            this.cropImage.loadingDialog.dismiss();
        }
        this.cropImage.setResult(0);
        this.cropImage.finish();
    }
    /*
     * 成功 得到图片地址后
     * 返回结果并关闭页面
     */
    @Override
    public void onSuccess(int statusCode, Header[] arg1,
                          byte[] arg2) {
        // A null body becomes an empty string, which Gson parses to null, so it takes the failure
        // path below.
        String response = arg2 == null ? "" : new String(arg2);
        UploadPicModel entity;
        try {
            entity = new Gson().fromJson(response, UploadPicModel.class);
        } catch (JsonParseException e) {
            entity = null;
        }
        if (entity == null) {
            // Reuses the failure handling with a null Throwable, which onFailure does not read.
            onFailure(statusCode, arg1, arg2, null);
            return;
        }
        if (this.cropImage.loadingDialog != null && this.cropImage.loadingDialog.getContext() != null) {
            this.cropImage.loadingDialog.dismiss();
        }
        if (entity.status != 0 || entity.result == null || entity.result.picture == null) {
            // The message is shown through the HomeActivity instance rather than this screen.
            UiHelper.showToast(HomeActivity.getInstance(), entity.msg);
            return;
        }
        Intent intent = new Intent();
        intent.setData(CropImage.outputUri);
        intent.putExtra("url", entity.result.picture);
        
        this.cropImage.setResult(Activity.RESULT_OK, intent);
        this.cropImage.finish();
    }
}
