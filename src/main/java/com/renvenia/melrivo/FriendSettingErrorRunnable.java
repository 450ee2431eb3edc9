/*
 * Runnable for a failed friend-settings request that hides the loading indicator and shows a
 * try-again-later toast.
 */
package com.renvenia.melrivo;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.UiHelper;

final class FriendSettingErrorRunnable implements Runnable {
	final FriendSetting activity;

	FriendSettingErrorRunnable(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		this.activity.showLoading(false, "");
		UiHelper.showToast(this.activity,
				this.activity.getString(R.string.retry_later));
	}
}
