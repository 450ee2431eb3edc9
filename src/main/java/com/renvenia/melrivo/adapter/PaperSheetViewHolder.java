/*
 * Holds the one number TextView of an answer-sheet cell, plus its owning adapter.
 */
package com.renvenia.melrivo.adapter;

import android.widget.TextView;

final class PaperSheetViewHolder {
	final PaperSheetAdapter adapter;
	public TextView numberText;

	PaperSheetViewHolder(PaperSheetAdapter paperSheetAdapter) {
		this.adapter = paperSheetAdapter;
	}
}
