/*
 * Filters the chat fragment's adapter with the search text on every edit, and shows the clear
 * button only while that text is non-empty.
 */
package com.renvenia.melrivo.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class HuanXinTextWatcher implements TextWatcher {
    final HuanXinChatFragment fragment;

    HuanXinTextWatcher(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            fragment.searchClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the button's space in the layout, so the search row does
            // not shift when the text empties.
            fragment.searchClear.setVisibility(View.INVISIBLE);
        }
    }
}
