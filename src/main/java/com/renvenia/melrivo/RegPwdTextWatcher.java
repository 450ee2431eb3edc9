/*
 * Filters the registration password as it is typed and updates whether the OK button is enabled.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class RegPwdTextWatcher implements TextWatcher {
    final RegPwdActivity activity;

    RegPwdTextWatcher(RegPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pwd = activity.pwdEdit.getText().toString();
        // When Utils2.toUsername changes the text, the field is rewritten and the cursor moved to
        // the end, since setText would otherwise leave the cursor at the start.
        String tempStr = Utils2.toUsername(pwd);
        if (!pwd.equals(tempStr)) {
            activity.pwdEdit.setText(tempStr);
            activity.pwdEdit.setSelection(tempStr.length());
        }

        // Runs after any rewrite, so updatePwdState sees the filtered text.
        activity.okButton.setEnabled(activity.updatePwdState());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
