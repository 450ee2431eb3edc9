/*
 * Builds and shows a ButtonDialog on the thread that runs it, and stores the dialog in slot 0 of a
 * one-element array shared with the creator, so the creator can read it back. The type picks the
 * title button set and the cancelable setting. Each button listener keeps this runnable and
 * reaches the callback through it.
 */
package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.widget.ButtonDialog;
import com.melrivo.teacher.R;

final class DialogRunnable implements Runnable
{
	/**
	 * One-slot array owned by the caller; run writes the new dialog here before configuring it.
	 */
	private final ButtonDialog[] dialogHolder;
	final Context context;
	final int type;
	final String title;
	final DialogCallback callback;

	DialogRunnable(ButtonDialog[] dialogHolder, Context context,
			int type, String title, DialogCallback callback) {
		this.dialogHolder = dialogHolder;
		this.context = context;
		this.type = type;
		this.title = title;
		this.callback = callback;
	}

	@Override
	public final void run() {
		dialogHolder[0] = new ButtonDialog(context);
		// Types 1, 3 and 9 leave the cancelable setting untouched, types 4 to 7 and 10 set it
		// false, and the final branch sets it true.
		if (type == 1) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.confirm,
					new ConfirmDismissListener(this));
			dialogHolder[0].setLeftButton(R.string.cancel, new CancelListener(
					this));

			dialogHolder[0].show();
		} else if (type == 9) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.i_know,
					new AcknowledgeListener(this));
			dialogHolder[0].show();
		} else if (type == 3) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.confirm,
					new ConfirmCallbackListener(this));
			dialogHolder[0].show();
		} else if (type == 4) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.retry,
					new RetryListener(this));
			dialogHolder[0].setLeftButton(R.string.exit,
					new RetryExitListener(this));
			dialogHolder[0].setCancelable(false);
			dialogHolder[0].show();
		} else if (type == 5) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.re_login,
					new ReLoginListener(this));
			dialogHolder[0].setCancelable(false);
			dialogHolder[0].show();
		} else if (type == 6) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.retry,
					new RetryCallbackListener(this));
			dialogHolder[0].setLeftButton(R.string.exit,
					new ExitCallbackListener(this));
			dialogHolder[0].setCancelable(false);
			dialogHolder[0].show();
		} else if (type == 7) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.exit,
					new ExitDismissListener(this));
			dialogHolder[0].setCancelable(false);
			dialogHolder[0].show();
		} else if (type == 10) {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.confirm,
					new ConfirmNotCancelableListener(this));
			dialogHolder[0].setCancelable(false);
			dialogHolder[0].show();
		} else {
			dialogHolder[0].setTitle(title);
			dialogHolder[0].setRightButton(R.string.confirm,
					new DefaultConfirmListener(this));
			dialogHolder[0].setLeftButton(R.string.exit,
					new DefaultExitListener(this));
			dialogHolder[0].setCancelable(true);
			dialogHolder[0].show();
		}
	}
}
