/*
 * On confirm, ends the paper detail screen with result code 3002 for the caller to act on.
 */
package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.util.DialogCallback;

final class PapersDetailFinishCallback implements DialogCallback {

    final PapersDetailActivity activity;

    PapersDetailFinishCallback(PapersDetailActivity activity) {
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
