/*
 * Handles taps in the share menu dialog by list position. Position 0 shares to QQ with an image,
 * positions 1 and 2 share through ShareManager's typed share with the WeChat app id set, and
 * position 4 opens the contacts picker. Each of these closes the dialog and the screen. Any other
 * position only records the position and registers the activity with ShareManager.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.ShareManager;

final class ShareMenuItemClickListener implements
		AdapterView.OnItemClickListener {
	final CustomActivity activity;

	ShareMenuItemClickListener(CustomActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The clicked position is stored as the activity's request code before any branch runs.
		this.activity.requestCode = paramInt;
		ShareManager localShareManager = ShareManager
				.getInstance(this.activity);
		ShareManager.setActivity(this.activity);
		LogUtil.debug("social_click", "position = " + paramInt);
		if (paramInt == 0) {
			localShareManager.shareToQQ(this.activity.shareTitle,
					this.activity.shareContent, this.activity.shareImage,
					this.activity.shareUrl);
			this.activity.shareDialog.dismiss();
			this.activity.finish();
		} else if (paramInt == 2) {
			// The WeChat app id is set before each typed share, and positions 1 and 2 pass their
			// own number as the share type.
			ShareManager.setWxAppId(AppConfig.getWechatAppId());
			localShareManager.shareByType(2, this.activity.shareTitle,
					this.activity.shareContent, this.activity.shareUrl);
			this.activity.shareDialog.dismiss();
			this.activity.finish();
		} else if (paramInt == 1) {
			ShareManager.setWxAppId(AppConfig.getWechatAppId());
			localShareManager.shareByType(1, this.activity.shareTitle,
					this.activity.shareContent, this.activity.shareUrl);
			this.activity.shareDialog.dismiss();
			this.activity.finish();
		} else if ((paramInt != 0) && (paramInt == 4)) {
			// The pick result comes back with request code 90.
			Intent intent = new Intent("android.intent.action.PICK",
					ContactsContract.Contacts.CONTENT_URI);
			this.activity.startActivityForResult(intent, 90);
			this.activity.shareDialog.dismiss();
			this.activity.finish();
		}
	}
}
