/*
 * Reads the app's version code and name from the package manager and starts a Umeng update check
 * chosen by a policy string. checkUpdate clears the stored update record first. For update_must it
 * turns off the agent's auto popup and installs UpdateResponseListener, which stores or clears
 * that record from the result.
 */
package com.renvenia.melrivo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.umeng.update.UmengUpdateAgent;

public class UpdateHelper
{

	static final String TAG = UpdateHelper.class.getName();

	public static int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static void checkUpdate(Context context, String policy) {
		LogUtil.info(TAG, "update policy:" + policy);
		AppPrefs.setSetUpdated(context, "");
		// Null or empty policy and update_default both run a plain update; an unknown policy
		// starts no check, but the record has already been cleared.
		if (TextUtils.isEmpty(policy)){
			UmengUpdateAgent.update(context);
		}else if(policy.equals("update_default")){
			UmengUpdateAgent.update(context);
		}else if(policy.equals("update_3G_And_Wifi")){
			UmengUpdateAgent.forceUpdate(context);
		}else if(policy.equals("update_silent")){
			UmengUpdateAgent.silentUpdate(context);
		}else if(policy.equals("update_must")){
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(context));
			UmengUpdateAgent.forceUpdate(context);
	    }
	}
	
	public static String getVersionName(Context context) {
		String version = "";
		try {
		   PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		   version = packageInfo.versionName;
		   // Keeps the text before the first underscore, so x_y_z becomes x; a null versionName
		   // throws NullPointerException.
		   if(packageInfo.versionName.indexOf("_")!=-1)
			   version = packageInfo.versionName.substring(0,packageInfo.versionName.indexOf("_"));
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		return version;
	}
}
