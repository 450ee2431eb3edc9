/*
 * Runnable that performs the feedback screen's back action when run.
 */
package com.renvenia.melrivo;

final class FeedBackBackRunnable implements Runnable {
	final FeedBackActivity activity;

	FeedBackBackRunnable(FeedBackActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		this.activity.onBackPressed();
	}
}
