/*
 * Text watcher holding a LoginGansuFragment reference whose three callbacks all have empty bodies,
 * so attaching it changes neither the text nor any fragment state.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginGansuEmptyWatcher implements TextWatcher {
    final LoginGansuFragment fragment;

    LoginGansuEmptyWatcher(final LoginGansuFragment fragment) {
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
    }
}
