/*
 * Clear button handler for the chat search box: it empties the fragment's searchInput and then
 * hides the soft keyboard.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class HuanXinClearClickListener implements View.OnClickListener {
    final HuanXinChatFragment fragment;

    HuanXinClearClickListener(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchInput.getText().clear();
        fragment.hideKeyboard();
    }
}
