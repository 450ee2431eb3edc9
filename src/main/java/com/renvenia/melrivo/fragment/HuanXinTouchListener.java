/*
 * Hides the soft keyboard when the bound view is touched. It returns false, so the view still
 * handles the touch as usual.
 */
package com.renvenia.melrivo.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HuanXinTouchListener implements View.OnTouchListener {
    final HuanXinChatFragment fragment;

    HuanXinTouchListener(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
