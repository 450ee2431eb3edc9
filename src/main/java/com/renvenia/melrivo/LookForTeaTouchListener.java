package com.renvenia.melrivo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch hides the keyboard.
 */
final class LookForTeaTouchListener implements View.OnTouchListener {
    final LookForTeaActivity fe;
    LookForTeaTouchListener(LookForTeaActivity fe) {
        this.fe = fe;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fe.hideSoftInput();
        // Returns false so the touched view still handles the event as usual.
        return false;
    }
}
