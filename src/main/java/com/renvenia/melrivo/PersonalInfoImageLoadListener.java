/*
 * Image loader listener that fills the profile photo of PersonalInfoActivity. A failed load shows
 * the myphoto drawable. A completed load shows the bitmap or, if the bitmap is null, the icon that
 * Gender.fromValue maps from the user's gender. Start and cancel do nothing, so a cancelled load
 * leaves the image already showing.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvenia.melrivo.data.Gender;
import com.renvenia.melrivo.model.UserInfo;
import com.melrivo.teacher.R;

final class PersonalInfoImageLoadListener implements ImageLoadingListener {
    final PersonalInfoActivity activity;
    final UserInfo info;
    PersonalInfoImageLoadListener(PersonalInfoActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.profileImage.setImageResource(R.drawable.myphoto);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            activity.profileImage.setImageBitmap(loadedImage);
        } else {
            activity.profileImage.setImageResource(Gender.fromValue(info.getGender()).getIconRes());
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
