/*
 * One tick of the OrderJiangsuFragment resend countdown, run on the UI thread by
 * OrderJiangsuCountdownTask.
 */
package com.renvenia.melrivo.fragment;

final class OrderJiangsuCountdownRunnable implements Runnable {
    final OrderJiangsuCountdownTask task;

    OrderJiangsuCountdownRunnable(final OrderJiangsuCountdownTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        // At zero or below, the button is re-enabled with its fixed label and the countdown is
        // cancelled. Otherwise the counter drops by one and is shown; for example, 60 becomes 59.
        if (this.task.fragment.countdown <= 0) {
            this.task.fragment.resendButton.setEnabled(true);
            this.task.fragment.resendButton.setText("发送验证码");
            this.task.fragment.cancelCountdown();
        }
        else {
            --this.task.fragment.countdown;
            this.task.fragment.resendButton.setText(new StringBuilder().append(this.task.fragment.countdown).toString());
        }
    }
}
