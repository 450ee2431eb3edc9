/*
 * Forwards a click on the dialog's right button to whatever listener the ButtonDialog holds at
 * that moment, passing R.id.right as the which value; without a listener nothing happens.
 */
package com.renvenia.melrivo.widget;

import android.view.View;

import com.melrivo.teacher.R;

/**
 * 右边点击事件监听类
 *
 */
final class RightButtonListener implements View.OnClickListener {
    final ButtonDialog dialog;

    RightButtonListener(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.rightListener != null) {
            dialog.rightListener.onClick(dialog, R.id.right);
        }
    }
}
