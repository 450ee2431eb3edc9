package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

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
		// The query is upper-cased before filtering, so the filter sees "ABC" whether "abc" or
		// "ABC" was typed.
		this.activity.schoolAdapter.getFilter()
				.filter(paramCharSequence.toString().toUpperCase());
		if (paramCharSequence.length() > 0) {
			// 0 is VISIBLE and 4 is INVISIBLE, so the button keeps its space in the layout when
			// hidden.
			this.activity.clearButton.setVisibility(0);
			return;
		}
		this.activity.clearButton.setVisibility(4);
	}
}
