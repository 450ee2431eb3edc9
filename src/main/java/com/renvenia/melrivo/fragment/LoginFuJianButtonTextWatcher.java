/*
 * Text watcher for a LoginFuJianFragment input. On every text change it enables the confirm button
 * exactly when checkInputValid returns true; the before and after hooks are empty.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginFuJianButtonTextWatcher implements TextWatcher {
    final LoginFuJianFragment fragment;

    LoginFuJianButtonTextWatcher(final LoginFuJianFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Re-evaluated on each change, so deleting a character can disable the button again.
        this.fragment.confirmButton.setEnabled(this.fragment.checkInputValid());
    }
}
