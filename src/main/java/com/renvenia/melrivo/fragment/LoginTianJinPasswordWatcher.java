/*
 * On each change, normalises the LoginTianJinFragment password field through Utils2.toUsername,
 * then refreshes the confirm button from checkInputValid.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class LoginTianJinPasswordWatcher implements TextWatcher {
    final LoginTianJinFragment fragment;

    LoginTianJinPasswordWatcher(final LoginTianJinFragment fragment) {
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
        final String src = this.fragment.pwdEdit.getText().toString();
        final String username = Utils2.toUsername(src);
        // The field is rewritten only when the text differs, because setText re-enters this
        // method; the nested pass sees text that is already normalised and stops.
        if (!src.equals(username)) {
            this.fragment.pwdEdit.setText(username);
            this.fragment.pwdEdit.setSelection(username.length());
        }
        // This line runs in both the nested and the outer pass, so after a rewrite the button is
        // evaluated twice, both times on the final text.
        this.fragment.confirmButton.setEnabled(this.fragment.checkInputValid());
    }
}
