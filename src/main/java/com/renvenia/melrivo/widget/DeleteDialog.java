/*
 * A delete confirmation dialog with two buttons: grade_btn11 confirms and grade_btn21 cancels.
 * Both buttons dismiss the dialog.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.melrivo.teacher.R;

public final class DeleteDialog extends Dialog implements View.OnClickListener{

	private DialogInterface.OnClickListener confirmListener;

	public DeleteDialog(Context paramContext) {
		super(paramContext, R.style.class_dialog);
	}
	
	/**
	 * This must be called before the confirm button is pressed; otherwise onClick dereferences a
	 * null listener.
	 */
	public final void setConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
	}

	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.grade_btn11:
			// confirm notifies the listener, then falls through to dismiss
			this.confirmListener.onClick(this, -1);
		case R.id.grade_btn21:
			this.dismiss();
		}
	}

	protected final void onCreate(Bundle bundle) {
		setContentView(R.layout.dialog_delete);
		findViewById(R.id.grade_btn11).setOnClickListener(this);
		findViewById(R.id.grade_btn21).setOnClickListener(this);
		super.onCreate(bundle);
	}
}
