package com.renvenia.melrivo;

import android.view.View;

final class CollectFilterClickListener implements View.OnClickListener {
	final CollectActivity activity;

	CollectFilterClickListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		CollectActivity.access$3000(this.activity);
		// Each filter button must carry an Integer tag, or this throws.
		int i = ((Integer) paramView.getTag()).intValue();
		// Tag 0 shows every subject
		if (i == 0) {
			this.activity.adapter.getSubjectFilter()
					.filter("");
		} else {
			// Other tags filter by the subject id as text, e.g. 3 filters "3".
			this.activity.adapter.getSubjectFilter()
					.filter(String.valueOf(i));
		}
		this.activity.selectSubject(i);
	}
}
