/*
 * Content observer that rebuilds the contact list through refreshList on every change
 * notification, delivered on the Handler passed in; selfChange is ignored.
 */
package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Handler;

final class LookForTeaObserver extends ContentObserver {
    final LookForTeaActivity activity;
    LookForTeaObserver(LookForTeaActivity activity, Handler handle) {
        super(handle);
        this.activity = activity;
    }
    @Override
    public void onChange(boolean selfChange) {
        activity.refreshList();
    }
}
