/*
 * AsyncTask that shows a timed progress run and then starts saving the cropped bitmap.
 * doInBackground steps CropImage.progress on a worker thread and publishes each value;
 * onPostExecute, on the UI thread, toasts a fixed message and starts a background job that runs
 * UploadCompleteRunnable with the current croppedBitmap.
 */
package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.LogUtil;

/**
 * 上传文件任务 
 * 
 */
final class UploadProgressTask extends AsyncTask {
    final CropImage cropImage;
    
    UploadProgressTask(CropImage cropImage) {
    	this.cropImage = cropImage;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return simulateProgress();
    }

    @Override
    protected void onPostExecute(Object result) {
        Toast.makeText(this.cropImage, "\u6b63\u5728\u4e0a\u4f20..", Toast.LENGTH_SHORT).show();

        Bitmap resultBitmap = this.cropImage.croppedBitmap;
        ChildViews.startBackgroundJob(this.cropImage, this.cropImage.getString(R.string.saving_image), new UploadCompleteRunnable(this, resultBitmap), cropImage.handler);

    }
    /*
     * 在后台执行一个模拟上传的过程
     * 不是真正的上传
     * 而是一个显示空等页面
     */
    private String simulateProgress() {
        // Runs 51 steps, progress 0 to 50, publishing 0, 2, ... 100; with 50 ms sleeps this takes
        // about 2.5 seconds. An interrupt is only logged and the loop carries on.
        for (this.cropImage.progress = 0; this.cropImage.progress <= 50; this.cropImage.progress += 1) {
            publishProgress(new Integer[]{this.cropImage.progress * 2});
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                LogUtil.debug("CropImage", String.valueOf(e));
            }
        }
        return "";
    }


}
