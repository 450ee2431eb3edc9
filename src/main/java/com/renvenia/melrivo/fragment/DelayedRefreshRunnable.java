/*
 * Posted by HuanXinDelayRunnable one second after it runs; it calls refreshList on that runnable's
 * chat fragment.
 */
package com.renvenia.melrivo.fragment;

final class DelayedRefreshRunnable implements Runnable {
    final HuanXinDelayRunnable owner;

    DelayedRefreshRunnable(HuanXinDelayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.refreshList();
    }
}
