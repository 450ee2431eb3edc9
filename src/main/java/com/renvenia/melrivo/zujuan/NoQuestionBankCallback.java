package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.util.DialogCallback;

/**
 * Dialog callback for the "no question bank" notice; confirm and cancel both do nothing, so the
 * notice only informs.
 */
final class NoQuestionBankCallback implements DialogCallback {
    final ExamAuthCallback callback;

    NoQuestionBankCallback(ExamAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
