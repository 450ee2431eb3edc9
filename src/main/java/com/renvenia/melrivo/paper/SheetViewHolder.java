/*
 * Caches a cell's TextView in the view's tag, so AnswerSheetAdapter can restyle recycled cells
 * without looking the view up again.
 */
package com.renvenia.melrivo.paper;

import android.widget.TextView;

/**
 * The view holder
 */
final class SheetViewHolder 
{
	public TextView textView;

	final RapidWithKonwledgeAnswerSheetActivity activity;

	SheetViewHolder(RapidWithKonwledgeAnswerSheetActivity activity)
	{
		this.activity = activity;
	}
}
