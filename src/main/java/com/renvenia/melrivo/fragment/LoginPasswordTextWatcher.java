/*
 * Passes LoginEFDFragment's pwdEdit text through Utils2.toUsername on every change. If that alters
 * it, the text is rewritten and the cursor moved to the end. The confirm view is then enabled only
 * when checkInputValid passes.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class LoginPasswordTextWatcher implements TextWatcher {
    final LoginEFDFragment fragment;

    LoginPasswordTextWatcher(LoginEFDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String old = fragment.pwdEdit.getText().toString();
        String xx = Utils2.toUsername(old);

        // setText calls this watcher again; the equality check makes that nested pass stop without
        // another rewrite.
        if (!old.equals(xx)) {
            fragment.pwdEdit.setText(xx);
            fragment.pwdEdit.setSelection(xx.length());
        }

        fragment.loginConfirmView.setEnabled(fragment.checkInputValid());
    }
}
