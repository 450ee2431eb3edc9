/*
 * Completes the large-image view on CWSeeImageActivity: when loading finishes, it puts the bitmap
 * into largeImage, shows that view and hides loadingBar.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CWSeeImageLoadingListener implements ImageLoadingListener {
    final CWSeeImageActivity activity;

    CWSeeImageLoadingListener(CWSeeImageActivity cwseeimageactivity1) {
        activity = cwseeimageactivity1;
    }

    public final void onLoadingCancelled(String s, View view) {
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.largeImage.image.setImageBitmap(bitmap);
        activity.largeImage.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);
    }

    /**
     * On failure or cancel nothing changes, so loadingBar stays visible and largeImage keeps its
     * previous state.
     */
    public final void onLoadingFailed(String s, View view, FailReason b) {
    }

    public final void onLoadingStarted(String s, View view) {
    }
}
