/*
 * Normalises ForgetPassFragment's phone field as the user types. Each change rewrites the text to
 * the Utils2.toPhoneDigits result, puts the cursor at the end, then has the fragment re-check the
 * number.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class ForgetPassTextWatcher implements TextWatcher {
    final ForgetPassFragment fragment;

    ForgetPassTextWatcher(ForgetPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(
            CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(
            CharSequence charSequence, int start, int before, int count) {
        String old = fragment.phoneInput.getText().toString();
        String xx = Utils2.toPhoneDigits(old);

        // setText fires this watcher again, so rewriting only on a difference lets the second pass
        // find equal strings and stop.
        if (!old.equals(xx)) {
            fragment.phoneInput.setText(xx);
            fragment.phoneInput.setSelection(xx.length());
        }

        fragment.checkPhoneValid();
    }
}
