/*
 * Forwards a click on the dialog's left button to whatever listener the ButtonDialog holds at that
 * moment, passing R.id.left as the which value; without a listener nothing happens.
 */
package com.renvenia.melrivo.widget;

import android.view.View;

import com.melrivo.teacher.R;

/**
 * 左边点击事件监听类
 */

final class LeftButtonListener implements View.OnClickListener {
    final ButtonDialog dialog;

    LeftButtonListener(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.leftListener != null) {
            dialog.leftListener.onClick(dialog, R.id.left);
        }
    }
}
