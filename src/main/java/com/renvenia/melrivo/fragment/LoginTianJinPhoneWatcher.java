/*
 * Keeps the LoginTianJinFragment phone field equal to Utils2.toPhoneDigits of its own text and
 * re-checks the confirm button after every change.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class LoginTianJinPhoneWatcher implements TextWatcher {
    final LoginTianJinFragment fragment;

    LoginTianJinPhoneWatcher(final LoginTianJinFragment fragment) {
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
        final String digits = Utils2.toPhoneDigits(src);
        // setText re-enters this method; the nested pass finds the text unchanged and skips the
        // rewrite, so recursion stops after one level.
        if (!src.equals(digits)) {
            this.fragment.phoneEdit.setText(digits);
            // The caret moves to the end; for example, 11 normalised characters place it at 11.
            this.fragment.phoneEdit.setSelection(digits.length());
        }
        this.fragment.confirmButton.setEnabled(this.fragment.checkInputValid());
    }
}
