/*
 * Runnable that opens the soft keyboard for the feedback screen's edit view.
 */
package com.renvenia.melrivo;

final class FeedBackUpdateRunnable implements Runnable {
	final FeedBackActivity activity;

	FeedBackUpdateRunnable(FeedBackActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		FeedBackActivity.showSoftInput2(this.activity.editView);
	}
}
