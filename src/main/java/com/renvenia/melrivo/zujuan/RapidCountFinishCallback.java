/*
 * On confirm, ends the rapid-count detail screen with result code 3002 so the caller can react.
 */
package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.util.DialogCallback;

final class RapidCountFinishCallback implements DialogCallback {
    final RapidCountPapersDetailActivity activity;

    RapidCountFinishCallback(
            RapidCountPapersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.setResult(3002);
        activity.finish();
    }
}
