package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Handler;

import com.renvenia.melrivo.cache2.AppPrefs;

/**
 * Redraws the user info from prefs whenever the observed content changes.
 */
final class PersonalInfoObserver extends ContentObserver {
    final PersonalInfoActivity fe;

    PersonalInfoObserver(PersonalInfoActivity fe, Handler handler) {
        super(handler);
        this.fe = fe;
    }

    @Override
    public void onChange(boolean selfChange) {
        fe.showUserInfo(AppPrefs.getCurrentUserInfo(fe));
    }
}
