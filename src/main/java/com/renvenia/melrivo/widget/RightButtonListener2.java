/*
 * Handles the right button of ConfirmDialog2, branching on the dialog's buttonMode. Mode 0 opens
 * LoginActivity and finishes the home screen. Modes 1 and 2 call callback.onConfirm.
 */
package com.renvenia.melrivo.widget;

import android.content.Intent;
import android.view.View;

import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.LoginActivity;

final class RightButtonListener2 implements View.OnClickListener {
	final ConfirmDialog2 dialog;

	RightButtonListener2(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog.buttonMode == 0) {
			// go back to login and close the home screen
			if(dialog.context != null){
				// Nothing is launched when the dialog has no stored context.
				Intent intent = new Intent(dialog.context, LoginActivity.class);
				dialog.context.startActivity(intent);
				HomeActivity.getInstance().finish();
			}
		}else if(dialog.buttonMode == 1){
			if(dialog.callback != null){
				dialog.callback.onConfirm();
			}
			
		}else if(dialog.buttonMode == 2){
			if(dialog.callback != null){
				dialog.callback.onConfirm();
			}
		}
		// The dialog is dismissed for every mode, including values that match no branch.
		dialog.dismiss();
	}
}
