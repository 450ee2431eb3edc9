/*
 * Runs one tick of the resend countdown on the UI thread.
 */
package com.renvenia.melrivo;

import com.melrivo.teacher.R;

final class RegSmsCodeCountdownRunnable implements Runnable {
    final RegSmsCodeCountdownTask task;
    RegSmsCodeCountdownRunnable(RegSmsCodeCountdownTask task) {
        this.task = task;
    }
    @Override
    public final void run() {
        // Example: at 1 the else branch shows "0s". The next tick finds 0, stops the timer, drops
        // the count to -1 and shows the resend label. canResend decides whether the button is
        // enabled on every tick.
        if (task.outer.countdown <= 0) {
            task.outer.stopCountdown();
            task.outer.countdown--;
            task.outer.sendCodeButton.setEnabled(task.outer.canResend());
            task.outer.sendCodeButton.setText(R.string.resend);
        } else {
            task.outer.countdown--;
            task.outer.sendCodeButton.setEnabled(task.outer.canResend());
            task.outer.sendCodeButton.setText(task.outer.countdown + "s");
        }

    }
}
