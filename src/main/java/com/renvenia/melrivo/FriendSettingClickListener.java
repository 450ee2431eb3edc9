/*
 * Click listener that forwards clicks to the friend settings screen's right-button handler.
 */
package com.renvenia.melrivo;

import android.view.View;

final class FriendSettingClickListener implements View.OnClickListener {
	final FriendSetting activity;

	FriendSettingClickListener(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.onRightClicked();
	}
}
