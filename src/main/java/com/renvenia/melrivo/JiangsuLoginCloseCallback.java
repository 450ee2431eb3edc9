/*
 * Dialog callback in which both cancel and confirm finish JiangsuLoginActivity, so either choice
 * closes the login screen.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.util.DialogCallback;

final class JiangsuLoginCloseCallback implements DialogCallback {
    final JiangsuLoginActivity activity;

    JiangsuLoginCloseCallback(JiangsuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
