package com.renvenia.melrivo;

/**
 * Hides the loading view, then refreshes the blacklist state for "melrivo".
 */
final class KefuDetailRefreshTask implements Runnable {
    final KefuDetailActivity activity;
    KefuDetailRefreshTask(KefuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading(false, "");
        activity.refreshBlacklistState("melrivo");
    }
}
