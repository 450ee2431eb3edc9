/*
 * Dialog callback for deleting a friend. Cancel does nothing, while confirm shows a loading
 * message and asks the presenter to remove the relation between the current user and the friend on
 * screen.
 */
package com.renvenia.melrivo;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.DialogCallback;

final class DeleteFriendCallback implements DialogCallback {
	final FriendSetting activity;

	DeleteFriendCallback(FriendSetting param1) {
		this.activity = param1;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		this.activity.showLoading(true, this.activity.getString(R.string.delete_friend));
		this.activity.presenter.deleteRelation(AppPrefs.getCurrentUserInfo(this.activity),
				this.activity.userInfo);
	}
}
