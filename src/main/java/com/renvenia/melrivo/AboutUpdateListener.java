/*
 * Handles the result of an update check made through UmengUpdateAgent for the about screen. It
 * first hides the loading state, enables the update row again, saves the response as JSON in
 * AppPrefs and posts UpdateStatusRunnable to the UI thread. Then it acts on the status. An update
 * whose APK is already downloaded gets a non-cancelable UpdateDialog, and an update without a file
 * goes to the library's own dialog. The other statuses detach the listener, some also showing a
 * toast.
 */
package com.renvenia.melrivo;

import android.content.Context;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.UpdateDialog;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

final class AboutUpdateListener implements UmengUpdateListener {
	final AboutActivity activity;
	final Context context;
	AboutUpdateListener (AboutActivity aboutActivity, Context ctx ) { super();
		activity = aboutActivity;
		context = ctx;
	}
	@Override
	public final void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
		activity.showLoading(false,null);
		activity.findViewById(R.id.new_ly).setEnabled(true);
		// This runs before the switch, so every status writes the JSON. The no-update case then
		// overwrites it with an empty string.
		AppPrefs.setSetUpdated (context, new Gson().toJson(updateInfo));
		activity.runOnUiThread(new UpdateStatusRunnable(this));
		switch (updateStatus) {
		case 0: // has update
			// A null result means no downloaded APK is available for this response, which selects
			// the else branch.
			File apkFile = UmengUpdateAgent.downloadedFile (context,updateInfo );
			if ( apkFile != null) {
				LogUtil.info("update","apk file path:" + apkFile.getAbsolutePath());
				UpdateDialog dialog = new UpdateDialog(context,updateInfo,new
						UpdateDialogClickListener(this,apkFile));
				dialog.setCancelable(false);
				dialog.show();
			}
			else {
				// Turns the library's auto popup on and clears this listener before asking the
				// library to show its own update dialog.
				UmengUpdateAgent.setUpdateAutoPopup(true);
				UmengUpdateAgent.setUpdateListener(null);
				UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			}
			 break;

		case 1: // has no update
			AppPrefs.setSetUpdated (context, "");
			UmengUpdateAgent.setUpdateListener(null);
			UiHelper.showToast(context,activity.getString(R.string
					.latest_version));
		 break;
		case 2: // none wifi
			UmengUpdateAgent.setUpdateListener(null);
		 break;
		case 3: // time out
			UmengUpdateAgent.setUpdateListener(null);
			UiHelper.showToast(context,activity.getString(R.string
					.retry_later));
		 break;
		}
	}
}
