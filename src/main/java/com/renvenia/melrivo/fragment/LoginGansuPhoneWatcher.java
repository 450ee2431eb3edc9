/*
 * Keeps the LoginGansuFragment phone field equal to what LoginGansuFragment.filterAlphanumeric
 * returns for its text.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginGansuPhoneWatcher implements TextWatcher {
    final LoginGansuFragment fragment;

    LoginGansuPhoneWatcher(final LoginGansuFragment fragment) {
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
        final String src = this.fragment.phoneEdit.getText().toString();
        final String alphanumeric = LoginGansuFragment.filterAlphanumeric(src);
        // The field is rewritten only when filtering changed it: setText fires onTextChanged
        // again, and the nested pass finds the text already filtered, which ends the recursion.
        if (!src.equals(alphanumeric)) {
            this.fragment.phoneEdit.setText(alphanumeric);
            // The caret moves to the end; for example, 5 remaining characters put it at position
            // 5.
            this.fragment.phoneEdit.setSelection(alphanumeric.length());
        }
    }
}
