/*
 * Handles the HTTP response of an image upload and keeps the upload's arguments so a failure can
 * offer a retry. Both outcomes first dismiss the CropImage loading dialog when it exists and still
 * has a context. Failure shows a confirm dialog whose retry button reissues the same upload
 * through RetryUploadDialogListener. Success parses the body as JSON and forwards the object and
 * source path to handleUploadResult when it has a non-empty image_id, otherwise it toasts the
 * server's msg or a fixed fallback.
 */
package com.renvenia.melrivo.ocr.corp;

import android.text.TextUtils;

import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.ConfirmDialog2;
import com.melrivo.teacher.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传事件处理
 * 网络上传出现错误时显示的界面
 * 
 */
final class UploadImageResponseHandler extends AsyncHttpResponseHandler {
	final CropImage cropImage;
	final String fileName;
	final float scale;
	final String tag;
	final String sourcePath;
	final boolean isGray;
	
	UploadImageResponseHandler(CropImage cropImage, String sourcePath, String fileName, float scale, String tag, boolean isGray) {
        this.cropImage = cropImage;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
        this.scale = scale;
        this.tag = tag;
        this.isGray = isGray;
	}
	
    
    @Override
    public void onFailure(int statusCode, Header[] h, byte[] bytes, Throwable error) {
        if (this.cropImage.loadingDialog != null && this.cropImage.loadingDialog.getContext() != null) {
            this.cropImage.loadingDialog.dismiss();
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(cropImage, this.cropImage.getResources().getString(R.string.cancel)
                , this.cropImage.getResources().getString(R.string.retry), this.cropImage.getResources().getString(R.string.upload_network), new RetryUploadDialogListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] h, byte[] bytes) {
        // Decoded with the platform default charset; a null body throws here, before the loading
        // dialog is dismissed.
        String response = new String(bytes);

        String image_id = "", content = "";
        
        if (this.cropImage.loadingDialog != null && this.cropImage.loadingDialog.getContext() != null) {
            this.cropImage.loadingDialog.dismiss();
        }

        try {
            JSONObject obj = new JSONObject(new String(response));
            if (obj.has("image_id"))
                image_id = obj.getString("image_id");
            if (obj.has("status"))
                obj.getInt("status");
            if (obj.has("msg"))
                content = obj.getString("msg");
            else
                content = "\u4e0a\u4f20\u9898\u76ee\u51fa\u9519,\u8bf7\u91cd\u62cd";
            // A missing or empty image_id counts as failure even when the JSON parses; the msg
            // text, or the fallback when msg is absent, is shown instead.
            if (!TextUtils.isEmpty(image_id)) {
            	this.cropImage.handleUploadResult(this.cropImage, obj, sourcePath);
            } else {
                UiHelper.showToast(this.cropImage, content);
            }

        } catch (JSONException e) {
            // Malformed JSON, or a status that cannot be read as an int, ends here with a fixed
            // parse-error toast.
            UiHelper.showToast(this.cropImage, "\u89e3\u6790\u683c\u5f0f\u51fa\u73b0\u95ee\u9898");
        }

    }
}
