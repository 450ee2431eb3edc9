/*
 * Text watcher that enables the OrderJiangsuFragment submit button only while isCodeFilled returns
 * true.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class OrderJiangsuWatcher  implements TextWatcher {
    final OrderJiangsuFragment fragment;

    OrderJiangsuWatcher(final OrderJiangsuFragment fragment) {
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
        // The changed text passed in is not read; isCodeFilled checks the fragment's own state on
        // every change.
        this.fragment.submitButton.setEnabled(this.fragment.isCodeFilled());
    }
}
