/*
 * Shows a ConfirmDialog2 order prompt over an otherwise empty layout whenever the screen resumes,
 * and closes the screen once that dialog is dismissed. Dismissal calls onBackPressed, which
 * dismisses the dialog again and then runs the default back handling.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.widget.ConfirmDialog2;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

public class OrderTipsActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener {
	@Override
	public void onBackPressed() {
		// A dialog that is already closed ignores dismiss, so the onDismiss and onBackPressed pair
		// does not loop.
		tipsDialog.dismiss();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.custom_activity);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		OrderTipsActivity.this.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page resume to Umeng analytics.
		MobclickAgent.onResume(this);
		// A new dialog is built only when none is showing, so repeated resumes do not stack
		// dialogs.
		if (tipsDialog == null || !tipsDialog.isShowing()) {
			tipsDialog = new ConfirmDialog2(OrderTipsActivity.this, getResources().getString(R.string.later), "订购E辅导",
					getResources().getString(R.string.need_order_1), new OrderTipsListener(this));
			tipsDialog.show();
			// The listener is attached after show, and each new dialog gets its own.
			tipsDialog.setOnDismissListener(this);
		}
	}

	Dialog tipsDialog;
}
