/*
 * Dialog callback that, on confirm, sets result code 3002 on ExcercisePaperActivity and finishes
 * it, so the calling screen receives that code.
 */
package com.renvenia.melrivo.excercise;

import com.renvenia.melrivo.util.DialogCallback;

final class PaperFinishCallback implements DialogCallback {

    final ExcercisePaperActivity activity;

    PaperFinishCallback(ExcercisePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setResult(3002);
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
