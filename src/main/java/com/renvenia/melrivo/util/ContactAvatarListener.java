package com.renvenia.melrivo.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.melrivo.teacher.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Applies a downloaded avatar only if the view is still tagged with the same url, guarding
 * recycled list views.
 */
final class ContactAvatarListener implements ImageLoadingListener {
    final com.renvenia.melrivo.util.ContactManager manager;
    final ImageView view;
    final int placeholderResId;

    ContactAvatarListener(com.renvenia.melrivo.util.ContactManager contactManager, ImageView imageview, int placeholderId) {
        manager = contactManager;
        view = imageview;
        placeholderResId = placeholderId;
    }

    public final void onLoadingCancelled(String s, View view1) {
    }

    public final void onLoadingComplete(String uri, View view1, Bitmap bitmap) {
        LogUtil.debug("img", view + " " + uri);
        if (bitmap != null) {
            if (uri.equals(view.getTag(R.id.header))) {
                view.setImageBitmap(bitmap);
            }
        } else {
            // A null bitmap restores the placeholder; failures and cancellations leave the view
            // unchanged.
            view.setImageResource(placeholderResId);
        }
    }

    public final void onLoadingFailed(String s, View view1, FailReason failReason) {
    }

    public final void onLoadingStarted(String s, View view1) {
    }
}
