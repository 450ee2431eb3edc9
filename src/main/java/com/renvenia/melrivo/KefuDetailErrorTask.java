/*
 * Failure path for KefuDetailActivity: it hides the loading view and shows the retry_later string
 * as a toast. It touches views, so it must run on the UI thread.
 */
package com.renvenia.melrivo;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.UiHelper;

final class KefuDetailErrorTask implements Runnable {
    final KefuDetailActivity activity;
    KefuDetailErrorTask(KefuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading(false, "");
        UiHelper.showToast(activity, activity.getString(R.string.retry_later));
    }
}
