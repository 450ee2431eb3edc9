/*
 * Click handler that hides the collect screen's select panel by starting its animation with false.
 */
package com.renvenia.melrivo;

import android.view.View;

final class CollectActionClickListener implements View.OnClickListener {
	final CollectActivity activity;

	CollectActionClickListener(CollectActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.animateSelectPanel(false);
	}
}
