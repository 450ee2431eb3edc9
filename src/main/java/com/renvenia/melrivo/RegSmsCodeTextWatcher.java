/*
 * Re-runs checkPhoneValid on RegSmsCodeActivity after each text change, so the validity state
 * follows every keystroke; the before and after hooks are left empty.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

final class RegSmsCodeTextWatcher implements TextWatcher {
    final RegSmsCodeActivity activity;
    RegSmsCodeTextWatcher(RegSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.checkPhoneValid();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
