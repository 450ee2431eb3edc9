/*
 * Handles the Umeng result for the update_must policy. Status 0 stores the response as JSON in
 * AppPrefs, then shows a non-cancelable UpdateDialog when a downloaded file exists. Otherwise it
 * starts a silent update on Wi-Fi, or shows the agent's own dialog on other networks. Status 1
 * clears the stored record, and other statuses do nothing.
 */
package com.renvenia.melrivo.util;

import android.content.Context;

import com.easemob.util.NetUtils;
import com.google.gson.Gson;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.widget.UpdateDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

final class UpdateResponseListener implements UmengUpdateListener {
	
	final Context context;

	UpdateResponseListener(Context context){
		this.context = context;
	}
	
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0: 

            AppPrefs.setSetUpdated(context,new Gson().toJson(updateInfo));
            File filePath = UmengUpdateAgent.downloadedFile(context, updateInfo);
            if (filePath != null) {
           	LogUtil.info(UpdateHelper.TAG, "apk file path:" + filePath.getAbsolutePath());
	              UpdateDialog dialog = new UpdateDialog(context,updateInfo,new InstallClickListener(this, filePath));
	              dialog.setCancelable(false);
	      		dialog.show();
			} else {
				if (NetUtils.isWifiConnection(context)) { // WIFI下自动更新
					// Auto popup is turned back on and this listener removed before the silent
					// update, so that check's result is not routed back here.
					UmengUpdateAgent.setUpdateAutoPopup(true);
					UmengUpdateAgent.setUpdateListener(null);
					UmengUpdateAgent.silentUpdate(context);
				}
				else{
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
				}
			}
              break;
        case 1: 
        	AppPrefs.setSetUpdated(context,"");
            break;
        }
    }
}
