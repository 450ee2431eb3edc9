/*
 * Passes LoginEFDFragment's phoneEdit text through Utils2.toPhoneDigits on every change. If that
 * alters it, the text is rewritten and the cursor moved to the end. The confirm view is then
 * enabled only when checkInputValid passes.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class LoginPhoneTextWatcher implements TextWatcher {
    final LoginEFDFragment fragment;

    LoginPhoneTextWatcher(LoginEFDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(
            CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(
            CharSequence charSequence, int i, int i2, int i3) {
        String old = fragment.phoneEdit.getText().toString();
        String xx = Utils2.toPhoneDigits(old);

        // setText calls this watcher again; the equality check makes that nested pass stop without
        // another rewrite.
        if (!old.equals(xx)) {
            fragment.phoneEdit.setText(xx);
            fragment.phoneEdit.setSelection(xx.length());
        }

        fragment.loginConfirmView.setEnabled(fragment.checkInputValid());
    }
}
