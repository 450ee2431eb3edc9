package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

/**
 * Rewrites the password through Utils2.toUsername and updates the OK button state.
 */
final class RegPwdTextWatcher implements TextWatcher {
    final RegPwdActivity fe;

    RegPwdTextWatcher(RegPwdActivity fe) {
        this.fe = fe;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pwd = fe.pwdEdit.getText().toString();
        String tempStr = Utils2.toUsername(pwd);
        // Writes back only when the text changed; otherwise setText would start this callback
        // again without end.
        if (!pwd.equals(tempStr)) {
            fe.pwdEdit.setText(tempStr);
            // Puts the cursor at the end after the text is replaced.
            fe.pwdEdit.setSelection(tempStr.length());
        }

        fe.okButton.setEnabled(fe.updatePwdState());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
