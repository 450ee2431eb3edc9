/*
 * When run, makes a Handler on the current thread's looper and posts a DelayedRefreshRunnable 1000
 * ms later, deferring the chat list refresh.
 */
package com.renvenia.melrivo.fragment;

import android.os.Handler;

final class HuanXinDelayRunnable implements Runnable {
    final HuanXinChatFragment fragment;

    HuanXinDelayRunnable(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 延迟
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000);
    }
}
