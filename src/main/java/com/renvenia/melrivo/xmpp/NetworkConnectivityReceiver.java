/*
 * Reacts to system broadcasts by starting PushService with an action that matches the event. On a
 * connectivity change, it compares the active network type with the one saved in PushPreferences
 * and records the new type. If a network is present, it may bind the device. It then reports both
 * flags to the service. Screen unlock, boot and package restart each send a fixed action with no
 * extras.
 */
package com.renvenia.melrivo.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.account.DeviceBootstrap;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.LogUtil;

@SuppressWarnings("deprecation")
public class NetworkConnectivityReceiver extends BroadcastReceiver
{
	private static final String TAG = NetworkConnectivityReceiver.class.getName();

	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		LogUtil.debug(TAG, "onReceive; intent=" + action);
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
		{
			// This must run first: it initializes the static preferences field that
			// getLastActiveNetwork and setLastActiveNetwork read.
			PushPreferences.getInstance(context);

			/* check if there's a connected network interface */
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");

			boolean connected = false;
			// Any non-null active NetworkInfo counts as connected, even if isConnected is false;
			// null means no network.
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				connected = true;
				LogUtil.debug(TAG, "ActiveNetworkInfo follows:");
				LogUtil.debug(TAG, "networkName=" + networkInfo.getTypeName() + " available=" + networkInfo.isAvailable() + ", connected=" + networkInfo.isConnected() + ", connectedOrConnecting=" + networkInfo.isConnectedOrConnecting() + ", failover=" + networkInfo.isFailover() + ", roaming=" + networkInfo.isRoaming());
			}

			/* check if connected network is changed */
			boolean connectedNetworkChanged = false;
			// Returns "" when no type has been stored yet.
			String lastActiveNetwork = PushPreferences.getLastActiveNetwork();
			if (connected) {
				String currentActiveConnectionTypeName = networkInfo.getTypeName();
				// Example: last "WIFI", current "MOBILE" gives changed=true and stores "MOBILE".
				// The same type twice leaves changed false.
				if (!currentActiveConnectionTypeName.equals(lastActiveNetwork))
				{
					LogUtil.debug(TAG, "networkTypeChanged current=" + currentActiveConnectionTypeName + " last=" + lastActiveNetwork);

					connectedNetworkChanged = true;
					PushPreferences.setLastActiveNetwork(currentActiveConnectionTypeName);
				}
			}
			else {
				// Losing a network counts as a change only if one was recorded. If the stored
				// value is already "", changed stays false.
				if (lastActiveNetwork.length() != 0) {
					connectedNetworkChanged = true;
				}
				PushPreferences.setLastActiveNetwork("");
			}
			/* build intent to notify push service the network state is changed */
			LogUtil.debug(TAG, "Sending NETWORK_STATUS_CHANGED connected=" + connected + " changed=" + connectedNetworkChanged);

			if (connected) {
				EDUApplication.getInstance().ensureDeviceId();
				if (null != context)
				{
					String authToken = AppPrefs.getCookieTag(context);
					String efdMobile = AppPrefs.getEfdMobile(context);
					// Binding runs only with no auth cookie, a live home screen, and a non-empty
					// stored mobile number.
					if (TextUtils.isEmpty(authToken) && null != HomeActivity.getInstance() && !TextUtils.isEmpty(efdMobile))
					{
						DeviceBootstrap.bindDevice(HomeActivity.getInstance());
					}
				}
			}
			// The service is notified on every connectivity broadcast, whether connected or not.
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction("com.calsazo.yifudao.xmpp.NETWORK_STATUS_CHANGED");
			serviceIntent.putExtra("com.calsazo.yifudao.xmpp.EXTRANETWORK_TYPE_CHANGED", connectedNetworkChanged);
			serviceIntent.putExtra("com.calsazo.yifudao.xmpp.EXTRANETWORK_CONNECTED", connected);

			context.startService(serviceIntent);
		}
		else if ("android.intent.action.USER_PRESENT".equals(action)) {
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction("com.calsazo.yifudao.xmpp.UNLOCK_SCREEN");
			context.startService(serviceIntent);
		}
		else if ("android.intent.action.BOOT_COMPLETED".equals(action))
		{
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction("com.calsazo.yifudao.xmpp.START_SERVICE");
			context.startService(serviceIntent);
		}
		else if ("android.intent.action.PACKAGE_RESTARTED".equals(action))
		{
			// A package restart is treated like a boot: both send START_SERVICE.
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction("com.calsazo.yifudao.xmpp.START_SERVICE");
			context.startService(serviceIntent);
		}
	}
}
