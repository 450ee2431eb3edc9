package com.renvenia.melrivo;

final class FriendSettingRefreshRunnable implements Runnable {
	final FriendSetting activity;

	FriendSettingRefreshRunnable(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		// Hides loading, then acts on the friend's hx id.
		this.activity.showLoading(false, "");
		FriendSetting.access$2800(this.activity,
				this.activity.friend.getHx_id());
	}
}
