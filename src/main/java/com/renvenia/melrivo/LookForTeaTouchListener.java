/*
 * Hides the soft keyboard whenever the attached view is touched. It returns false so the touch is
 * not consumed and the view still scrolls or clicks as usual.
 */
package com.renvenia.melrivo;

import android.view.MotionEvent;
import android.view.View;

final class LookForTeaTouchListener implements View.OnTouchListener {
    final LookForTeaActivity activity;
    LookForTeaTouchListener(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
