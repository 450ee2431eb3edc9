/*
 * Copies the duration from the paper result into the screen's elapsed seconds; paperResult and its
 * result must be non-null when it runs.
 */
package com.renvenia.melrivo.zujuan;

final class RapidCountDurationRunnable implements
        Runnable {
    final RapidCountPapersDetailActivity activity;

    RapidCountDurationRunnable(
            RapidCountPapersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity
                .setElapsedSeconds(activity.paperResult.result.duration);
    }
}
