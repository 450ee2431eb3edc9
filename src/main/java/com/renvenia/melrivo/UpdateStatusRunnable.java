/*
 * Shows the about screen's update state. With an app update available, the version text reads "查看"
 * ("view") and the unread badge shows. Otherwise the text reads "无新版" ("no new version") and the
 * badge is hidden.
 */
package com.renvenia.melrivo;

import android.view.View;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.Utils2;

final class UpdateStatusRunnable implements Runnable {
	final AboutUpdateListener holder;

	UpdateStatusRunnable(AboutUpdateListener param1) {
		this.holder = param1;
	}

	@Override
	public final void run() {
		if (Utils2.hasAppUpdate(this.holder.context)) {
			this.holder.activity.newVersionView.setText("查看");
			this.holder.activity.findViewById(R.id.unread_msg_number)
					.setVisibility(View.VISIBLE);
			return;
		}
		// INVISIBLE keeps the badge's space in the layout.
		this.holder.activity.newVersionView.setText("无新版");
		this.holder.activity.findViewById(R.id.unread_msg_number)
				.setVisibility(View.INVISIBLE);
	}
}
