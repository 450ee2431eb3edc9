/*
 * Shows a modal dialog telling the user they must log in again; the boolean "data" extra picks the
 * message about a login on another device over the one about an expired login. With back ignored,
 * the dialog's confirm and cancel callbacks are the only ways out.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.EventCenter;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.DialogCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

public class ReloginTipsActivity extends BaseFragmentActivity implements DialogCallback {

	/**
	 * Left empty so the back key cannot close the screen behind the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	Dialog dialog2;

	@Override
	public final void onCancel() {
		dialog2.dismiss();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A new dialog is made only when none is showing, so repeated resumes do not stack
		// dialogs.
		if (dialog2 == null || !dialog2.isShowing()) {
			if (getIntent().getBooleanExtra("data", false)) {
				dialog2 = UiHelper.showDialog(this, "你的账号已在其他设备上登录\n需重新登录后才能继续使用", this);
			} else
				dialog2 = UiHelper.showDialog(this, "你登录状态已失效\n需重新登录后才能继续使用", this);
		}
	}

	@Override
	public final void onConfirm() {
		// For EFD_USER logins the exit event is posted and the login screen opens with
		// FLAG_ACTIVITY_NEW_TASK; other login types post the same event, then dismiss the dialog
		// and close this screen.
		if (EDUApplication.getInstance().loadUserBase(this).loginType == AppModule.EFD_USER) {
			EventCenter.getInstance().post("exit", null);
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			EventCenter.getInstance().post("exit", null);
			dialog2.dismiss();
			finish();
		};
	}
}
