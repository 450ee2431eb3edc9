/*
 * Starts the paper anyway once the user accepts a short question bank.
 */
package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.util.DialogCallback;

final class ConfirmStartCallback implements DialogCallback {
    final ExamAuthCallback callback;

    ConfirmStartCallback(ExamAuthCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancel needs no work because ExamAuthCallback has already made the begin button clickable
     * again.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        PaperSettingDialog.startPapersDetail(callback.dialog);
    }
}
