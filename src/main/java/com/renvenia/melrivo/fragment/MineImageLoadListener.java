/*
 * Image loading listener for the MineFragment avatar. A loaded bitmap replaces the avatar. A null
 * bitmap or a failed load shows the icon for the current user's stored gender instead.
 */
package com.renvenia.melrivo.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.Gender;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MineImageLoadListener implements ImageLoadingListener {
    final MineFragment fragment;

    MineImageLoadListener(final MineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingCancelled(final String imageUri, final View view) {
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            this.fragment.avatarView.setImageBitmap(loadedImage);
        }
        else {
            // The stored user's gender value goes through Gender.fromValue to choose an icon
            // resource.
            this.fragment.avatarView.setImageResource(Gender.fromValue(AppPrefs.getCurrentUserInfo(this.fragment.activity).getGender()).getIconRes());
        }
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        // Failure checks the fragment's activity first because the fallback reads user info
        // through it; the completion path above makes no such check.
        if (this.fragment.activity != null) {
            this.fragment.avatarView.setImageResource(Gender.fromValue(AppPrefs.getCurrentUserInfo(this.fragment.activity).getGender()).getIconRes());
        }
    }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view) {
    }
}
