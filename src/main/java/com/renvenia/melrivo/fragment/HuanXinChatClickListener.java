/*
 * Click listener that keeps its HuanXinChatFragment in a field for the click handler to reach.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class HuanXinChatClickListener implements View.OnClickListener {
    final HuanXinChatFragment fragment;

    HuanXinChatClickListener(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
