/*
 * Dialog callback that submits the answer sheet through ExcerciseAnswerSheetActivity.submitPaper
 * when the user confirms; cancelling does nothing here.
 */
package com.renvenia.melrivo.excercise;

import com.renvenia.melrivo.util.DialogCallback;

final class AnswerSheetCallback implements DialogCallback {

    final ExcerciseAnswerSheetActivity activity;

    AnswerSheetCallback(ExcerciseAnswerSheetActivity activity) {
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
