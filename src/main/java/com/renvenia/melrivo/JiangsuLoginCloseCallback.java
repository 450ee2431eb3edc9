package com.renvenia.melrivo;

import com.renvenia.melrivo.util.DialogCallback;

/**
 * Dialog where either choice closes the login screen.
 */
final class JiangsuLoginCloseCallback implements DialogCallback {
    final JiangsuLoginActivity fe;

    JiangsuLoginCloseCallback(JiangsuLoginActivity fe) {
        this.fe = fe;
    }

    @Override
    public final void onCancel() {
        fe.finish();
    }

    @Override
    public final void onConfirm() {
        fe.finish();
    }
}
