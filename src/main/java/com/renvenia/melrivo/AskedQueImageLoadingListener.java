/*
 * Image-loader callback for one question image. It remembers the ImageView and URL it was started
 * for. On completion it applies the bitmap only if the view is still tagged under R.id.problem_gv
 * with that same URL, and falls back to the default drawable when the bitmap is null.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvenia.melrivo.util.LogUtil;
import com.melrivo.teacher.R;

final class AskedQueImageLoadingListener implements ImageLoadingListener {
    final ImageView imageView;
    final String imageUrl;
    final int defaultImageResId;
    final AskedQueDetailViewPagerActivity activity;

    AskedQueImageLoadingListener(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1, ImageView imageview, String s, int i) {
        activity = askedquedetailviewpageractivity1;
        imageView = imageview;
        imageUrl = s;
        defaultImageResId = i;
    }

    public final void onLoadingCancelled(String s, View view) {
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        LogUtil.debug("img", (new StringBuilder()).append(imageView).append(" ").append(s).toString());
        String s1 = (String)imageView.getTag(R.id.problem_gv);
        // The view may have been retagged for another image while this one loaded. If the tag no
        // longer equals imageUrl, neither branch runs and the view is left alone.
        if(imageUrl.equals(s1) && bitmap != null)
            imageView.setImageBitmap(bitmap);
        else
        if(imageUrl.equals(s1))
            imageView.setImageResource(defaultImageResId);
    }

    public final void onLoadingFailed(String s, View view, FailReason b) {
    }

    public final void onLoadingStarted(String s, View view) {
    }
}
