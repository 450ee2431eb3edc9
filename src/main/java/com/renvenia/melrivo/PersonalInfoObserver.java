/*
 * Content observer that, on any change, reads the current user info from AppPrefs and redraws it
 * in PersonalInfoActivity, so the screen follows stored profile updates.
 */
package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Handler;

import com.renvenia.melrivo.cache2.AppPrefs;

final class PersonalInfoObserver extends ContentObserver {
    final PersonalInfoActivity activity;

    PersonalInfoObserver(PersonalInfoActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.showUserInfo(AppPrefs.getCurrentUserInfo(activity));
    }
}
