/*
 * Key listener for ResultActivity: releasing Back finishes the activity and consumes the event.
 * Every other key, and the Back press itself, is passed on to onKeyDown.
 */
package com.renvenia.melrivo;

import android.view.KeyEvent;
import android.view.View;

final class ResultKeyListener implements View.OnKeyListener {
    final ResultActivity activity;

    ResultKeyListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            this.activity.finish();
            return true;
        }
        return this.activity.onKeyDown(keyCode, event);
    }
}
