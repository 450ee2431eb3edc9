/*
 * Runnable that shows the custom screen's share dialog when run.
 */
package com.renvenia.melrivo;

final class ShowDialogRunnable implements Runnable {
	final CustomActivity activity;

	ShowDialogRunnable(CustomActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		this.activity.shareDialog.show();
	}
}
