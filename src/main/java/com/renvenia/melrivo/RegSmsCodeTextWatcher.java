package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the phone input again on every edit.
 */
final class RegSmsCodeTextWatcher implements TextWatcher {
    final RegSmsCodeActivity fe;
    RegSmsCodeTextWatcher(RegSmsCodeActivity fe) {
        this.fe = fe;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fe.checkPhoneValid();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
