/*
 * On each change, normalises the RegFragment phone input through Utils2.toPhoneDigits, then calls
 * isPhoneValid.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.Utils2;

final class RegWatcher  implements TextWatcher {
    final RegFragment fragment;

    RegWatcher(final RegFragment fragment) {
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
        final String src = this.fragment.phoneInput.getText().toString();
        final String digits = Utils2.toPhoneDigits(src);
        // The input is rewritten only when the text differs, which ends the re-entry that setText
        // triggers after one nested pass.
        if (!src.equals(digits)) {
            this.fragment.phoneInput.setText(digits);
            // The caret is placed after the last kept character.
            this.fragment.phoneInput.setSelection(digits.length());
        }
        // The returned value is discarded here; any effect comes from isPhoneValid itself.
        this.fragment.isPhoneValid();
    }
}
