/*
 * Recomputes the LoginFuJianFragment confirm button's enabled state from checkInputValid on each
 * text change, as LoginFuJianButtonTextWatcher does; the before and after hooks are empty.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginFuJianTextWatcher implements TextWatcher {
    final LoginFuJianFragment fragment;

    LoginFuJianTextWatcher(LoginFuJianFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.confirmButton.setEnabled(this.fragment.checkInputValid());
    }
}
