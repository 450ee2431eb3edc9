/*
 * Content observer that calls refreshInfo on MineFragment for every change notification, delivered
 * through the given Handler.
 */
package com.renvenia.melrivo.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class MineContentObserver  extends ContentObserver {
    final MineFragment fragment;

    MineContentObserver(final MineFragment fragment, final Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        this.fragment.refreshInfo();
    }
}
