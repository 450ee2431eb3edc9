/*
 * Click handler that runs the send-apply activity's right-button action through its
 * onRightClicked.
 */
package com.renvenia.melrivo;

import android.view.View;

final class SendApplyClickListener implements android.view.View.OnClickListener {
    final SendApplingActivity activity;

    SendApplyClickListener(SendApplingActivity sendapplyingactivity) {
        activity = sendapplyingactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onRightClicked();
    }
}
