package com.renvenia.melrivo;

final class FriendSettingRefreshRunnable implements Runnable {
	final FriendSetting activity;

	FriendSettingRefreshRunnable(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void run() {
		// Hides loading, then rereads the blacklist state for the friend's hx id.
		this.activity.showLoading(false, "");
		this.activity.refreshBlackListState(
				this.activity.userInfo.getHx_id());
	}
}
