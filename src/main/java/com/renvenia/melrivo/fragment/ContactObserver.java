/*
 * Content observer that makes the contact fragment refresh through refreshOnUiThread on every
 * change notification. Callbacks arrive on the Handler passed in, or on a binder thread if that
 * Handler is null.
 */
package com.renvenia.melrivo.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactObserver extends ContentObserver {
    final ContactFragment fragment;

    ContactObserver(ContactFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // 当联系人表发生变化时进行相应的操作
        fragment.refreshOnUiThread();
    }
}
