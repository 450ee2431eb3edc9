/*
 * Click handler that dismisses the verify activity's dialog through its dismissDialog method.
 */
package com.renvenia.melrivo;

import android.view.View;

final class VerifyClickListener implements android.view.View.OnClickListener {
    final VerifyActivity activity;

    VerifyClickListener(VerifyActivity verifyactivity) {
        activity = verifyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog();
    }
}
