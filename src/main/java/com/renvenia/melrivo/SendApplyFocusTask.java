/*
 * Runnable that applies the activity's formatInput to the greeting input, posted so it runs later.
 */
package com.renvenia.melrivo;

final class SendApplyFocusTask implements Runnable {
    final SendApplingActivity activity;

    SendApplyFocusTask(SendApplingActivity sendapplyingactivity) {
        activity = sendapplyingactivity;
    }

    @Override
    public final void run() {
        SendApplingActivity.formatInput(activity.greetInput);
    }
}
