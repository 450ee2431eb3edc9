/*
 * Calls handleFinishedUpload only when no upload is running. While uploading is still true it does
 * nothing and does not reschedule itself.
 */
package com.renvenia.melrivo;

final class ResultDelayedRunnable implements Runnable {
    final ResultActivity activity;

    ResultDelayedRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.uploading) {
            this.activity.handleFinishedUpload();
        }
    }
}
