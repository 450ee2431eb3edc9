/*
 * Timer task for the SMS code countdown. The timer thread cannot touch views, so each run posts
 * RegSmsCodeCountdownRunnable to the UI thread through runOnUiThread.
 */
package com.renvenia.melrivo;

import android.app.Activity;

import java.util.TimerTask;

final class RegSmsCodeCountdownTask extends TimerTask {
    final RegSmsCodeActivity outer;
    final Activity context;

    RegSmsCodeCountdownTask(RegSmsCodeActivity outer, Activity ac) {
        this.outer = outer;
        this.context = ac;
    }

    @Override
    public final void run() {
        this.context.runOnUiThread(new RegSmsCodeCountdownRunnable(this));
    }
}
