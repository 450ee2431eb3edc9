package com.renvenia.melrivo;

/**
 * Hides the loading view, then refreshes the blacklist state for "melrivo".
 */
final class KefuDetailRefreshTask implements Runnable {
    final KefuDetailActivity fe;
    KefuDetailRefreshTask(KefuDetailActivity fe) {
        this.fe = fe;
    }

    @Override
    public void run() {
        fe.showLoading(false, "");
        fe.refreshBlacklistState("melrivo");
    }
}
