/*
 * Dialog callback that calls ExcercisePaperActivity.submitPaper on confirm; cancelling does
 * nothing here.
 */
package com.renvenia.melrivo.excercise;

import com.renvenia.melrivo.util.DialogCallback;

final class PaperSubmitCallback implements DialogCallback {

    final ExcercisePaperActivity activity;

    PaperSubmitCallback(ExcercisePaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitPaper();
    }

    @Override
    public void onCancel() {

    }
}
