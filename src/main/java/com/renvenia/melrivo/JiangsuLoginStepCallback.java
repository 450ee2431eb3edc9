/*
 * Dialog callback for a login step: cancel finishes JiangsuLoginActivity, while confirm retries by
 * calling refresh(false) on the activity's loadingHelper, which must already be assigned.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.util.DialogCallback;

final class JiangsuLoginStepCallback implements DialogCallback {
    final JiangsuLoginActivity activity;

    JiangsuLoginStepCallback(JiangsuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }

    @Override
    public final void onConfirm() {
        activity.loadingHelper.refresh(false);
    }
}
