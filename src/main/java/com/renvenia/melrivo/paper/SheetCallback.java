/*
 * Relays a dialog's buttons to the activity: confirming calls submitPaper, while cancelling does
 * nothing and leaves the paper unsubmitted.
 */
package com.renvenia.melrivo.paper;

import com.renvenia.melrivo.util.DialogCallback;

/**
 * For cancel and confirm callback
 */
final class SheetCallback implements DialogCallback
{
	final RapidWithKonwledgeAnswerSheetActivity activity;

	SheetCallback(RapidWithKonwledgeAnswerSheetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel()
	{
	}

	@Override
	public final void onConfirm()
	{
		activity.submitPaper();
	}
}
