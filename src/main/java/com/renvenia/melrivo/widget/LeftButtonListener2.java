/*
 * Handles the left button of ConfirmDialog2: calls callback.onCancel when a callback is set, then
 * always dismisses the dialog.
 */
package com.renvenia.melrivo.widget;

import android.view.View;

final class LeftButtonListener2 implements View.OnClickListener {
	final ConfirmDialog2 dialog;

	LeftButtonListener2(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onCancel();
		}
		dialog.dismiss();
	}
}
