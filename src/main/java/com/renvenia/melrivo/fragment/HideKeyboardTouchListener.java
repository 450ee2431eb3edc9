/*
 * Hides the soft keyboard when the contact views are touched, unless the window's soft input mode
 * equals exactly SOFT_INPUT_STATE_HIDDEN or nothing holds focus. Returning false leaves the touch
 * unconsumed, so scrolling and clicks still proceed.
 */
package com.renvenia.melrivo.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final ContactFragment fragment;

    HideKeyboardTouchListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && fragment.getActivity().getCurrentFocus() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
