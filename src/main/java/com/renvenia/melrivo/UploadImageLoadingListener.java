/*
 * Image loader listener for the upload screen: a finished load is logged and shown in
 * problemImage, while a failure is only logged.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.view.View;

import com.renvenia.melrivo.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class UploadImageLoadingListener implements ImageLoadingListener {
    final UploadPicToJieTiActivity activity;

    UploadImageLoadingListener(UploadPicToJieTiActivity uploadpictojietiactivity) {
        activity = uploadpictojietiactivity;
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {}

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Logs null or done so that an empty result can be told apart in the log.
        if (bitmap == null)
            LogUtil.debug("upload", "null");
        else
            LogUtil.debug("upload", "done");
        // The bitmap is set even when it is null, which clears the image view.
        activity.problemImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
        // Logs the message of the failure's cause, or the failure type when there is no cause.
        LogUtil.debug("upload", (new StringBuilder()).append(failReason.getCause() != null ? failReason.getCause().getMessage() : failReason.getType()).toString());
    }

    @Override
    public final void onLoadingStarted(String s, View view) {}
}
