/*
 * Hides the select panel, then filters the collect list by the subject number held in the clicked
 * view's Integer tag.
 */
package com.renvenia.melrivo;

import android.view.View;

final class CollectFilterClickListener implements View.OnClickListener {
	final CollectActivity activity;

	CollectFilterClickListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.animateSelectPanel(false);
		int i = ((Integer) paramView.getTag()).intValue();
		// Tag 0 shows every subject
		if (i == 0) {
			this.activity.adapter.getFilter()
					.filter("");
		} else {
			// A tag of 3, for example, filters by the string "3", and the same number is then
			// selected.
			this.activity.adapter.getFilter()
					.filter(String.valueOf(i));
		}
		this.activity.selectSubject(i);
	}
}
