package com.renvenia.melrivo;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the teacher list whenever the observed content changes.
 */
final class LookForTeaObserver extends ContentObserver {
    final LookForTeaActivity fe;
    LookForTeaObserver(LookForTeaActivity fe, Handler handle) {
        // onChange is delivered on this handler's thread.
        super(handle);
        this.fe = fe;
    }
    @Override
    public void onChange(boolean selfChange) {
        fe.refreshList();
    }
}
