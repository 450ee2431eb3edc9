/*
 * A two-button confirm dialog. The constructor stores the title and the button labels, and
 * onCreate applies them to the layout. The left button is handled by LeftButtonListener2 and the
 * right by RightButtonListener2; both read this dialog's package-private fields. As a
 * ResultCallback, it also shows a short toast when a result arrives.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.melrivo.account.ResultCallback;
import com.melrivo.teacher.R;

public final class ConfirmDialog2 extends Dialog implements ResultCallback {

	String title;
	String leftText;
	String rightText;
	TextView titleView;
	TextView leftButton;
	TextView rightButton;
	int buttonMode;
	Context context;
	DialogCallback callback;

	public ConfirmDialog2(Context paramContext, String leftStr, String rightStr, String paramString2, DialogCallback paramDialogCallback) {
		super(paramContext, R.style.class_dialog);
		context = paramContext;
		leftText = leftStr;
		rightText = rightStr;
		title = paramString2;
		// Setting 2 sends a right-button click to the callback.onConfirm branch of
		// RightButtonListener2, which then dismisses the dialog.
		buttonMode = 2;
		callback = paramDialogCallback;
	}

	@Override
	public final void onSuccess(Object obj) {
		if(this.getContext() != null){
			Toast.makeText(this.getContext(), R.string.already_report, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(Object obj) {
		// The failure payload must be a String; any other type throws ClassCastException here.
		String message = (String) obj;
		Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.layout_dialog_custom);
		// The view fields stay null until onCreate runs, because they can only be looked up after
		// setContentView.
		titleView = (TextView)findViewById(R.id.title);
		leftButton = (TextView)findViewById(R.id.left);
		rightButton = (TextView)findViewById(R.id.right);
		titleView.setText(title);
		leftButton.setOnClickListener(new LeftButtonListener2(this));
		leftButton.setText(leftText);
		rightButton.setOnClickListener(new RightButtonListener2(this));
		rightButton.setText(rightText);
	}
}
