package com.renvenia.melrivo.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 ends the loading overlay that showLoadingDelayed started; other what codes are ignored.
 */
final class SolveBriefHandler  extends Handler {
    final SolveBriefFragment fragment;

    SolveBriefHandler(final SolveBriefFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: {
                // Falling through to default is harmless because default is empty.
                this.fragment.showLoading(false);
            }
            default: {
            }
        }
    }
}
