/*
 * Reformats the greeting after each edit and enables the right-hand button only while the greeting
 * has text.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.StringUtils;

final class SendApplyTextWatcher implements TextWatcher {
    final SendApplingActivity activity;

    SendApplyTextWatcher(SendApplingActivity sendapplyingactivity) {
        activity = sendapplyingactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // formatInput runs before the check, so the button state reflects the text after
        // formatting.
        SendApplingActivity.formatInput(activity.greetInput);
        // A null Editable is treated like empty text, and the disabled button is drawn at half
        // opacity.
        if (activity.greetInput.getText() == null || StringUtils.isEmpty(activity.greetInput.getText().toString())) {
            activity.rightText.setEnabled(false);
            activity.rightText.setAlpha(0.5F);
        } else {
            activity.rightText.setEnabled(true);
            activity.rightText.setAlpha(1.0F);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
