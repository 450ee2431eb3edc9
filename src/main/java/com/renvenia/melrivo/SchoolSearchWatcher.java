/*
 * Watches the school search box. Each text change filters the school adapter by the upper-cased
 * text, and the clear button shows only while the box holds text. The before and after callbacks
 * do nothing.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SchoolSearchWatcher implements TextWatcher {
	final ChooseSchoolActivity activity;

	SchoolSearchWatcher(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// Typing "abc" filters by "ABC", and clearing the box filters by the empty string.
		this.activity.schoolAdapter.getFilter()
				.filter(paramCharSequence.toString().toUpperCase());
		if (paramCharSequence.length() > 0) {
			// INVISIBLE, not GONE, so the button keeps its space in the layout when hidden.
			this.activity.clearButton.setVisibility(View.VISIBLE);
			return;
		}
		this.activity.clearButton.setVisibility(View.INVISIBLE);
	}
}
