/*
 * Passes the stored code to refreshCollectButton on the static ResultActivity.activity, which must
 * be set when this runs.
 */
package com.renvenia.melrivo;

final class ResultReportRunnable implements Runnable {
    final int code;

    ResultReportRunnable(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        ResultActivity.activity.refreshCollectButton(this.code);
    }
}
