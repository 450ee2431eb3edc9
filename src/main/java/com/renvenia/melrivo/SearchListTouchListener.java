/*
 * Hides the soft keyboard whenever the contact list is touched.
 */
package com.renvenia.melrivo;

import android.view.MotionEvent;
import android.view.View;

final class SearchListTouchListener implements android.view.View.OnTouchListener {
    final SearchActivity activity;

    SearchListTouchListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.hideSoftInput();
        // Returning false lets the list still handle the touch for scrolling and item clicks.
        return false;
    }
}
