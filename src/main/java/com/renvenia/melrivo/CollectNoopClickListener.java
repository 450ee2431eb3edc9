/*
 * Click listener for the collect screen whose onClick has an empty body, so a click has no effect.
 */
package com.renvenia.melrivo;

import android.view.View;

final class CollectNoopClickListener implements View.OnClickListener {
	final CollectActivity activity;

	CollectNoopClickListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
	}
}
