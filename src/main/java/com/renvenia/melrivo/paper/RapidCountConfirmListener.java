/*
 * Dialog callback that, when confirmed, finishes the paper activity with result code 3002;
 * cancelling does nothing.
 */
package com.renvenia.melrivo.paper;

import com.renvenia.melrivo.util.DialogCallback;

final class RapidCountConfirmListener implements DialogCallback {
	final RapidCountWithKnowledgePaperActivity activity;

	RapidCountConfirmListener(RapidCountWithKnowledgePaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onConfirm() {
		activity.setResult(3002);
		activity.finish();
	}
}
