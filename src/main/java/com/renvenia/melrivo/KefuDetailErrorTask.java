package com.renvenia.melrivo;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.UiHelper;

/**
 * Failure path: hides the loading view and shows the retry-later toast.
 */
final class KefuDetailErrorTask implements Runnable {
    final KefuDetailActivity fe;
    KefuDetailErrorTask(KefuDetailActivity fe) {
        this.fe = fe;
    }

    @Override
    public void run() {
        fe.showLoading(false, "");
        UiHelper.showToast(fe, fe.getString(R.string.retry_later));
    }
}
