/*
 * Runnable that asks the result activity to run the page function jumpWaitting().
 */
package com.renvenia.melrivo;

final class JumpWaitingTask implements Runnable {
    final ResultActivity activity;

    JumpWaitingTask(ResultActivity resultactivity) {
        activity = resultactivity;
    }

    @Override
    public final void run() {
        activity.sendJavascript("jumpWaitting();");
    }
}
