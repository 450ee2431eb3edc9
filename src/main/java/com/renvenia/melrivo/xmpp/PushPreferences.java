package com.renvenia.melrivo.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.LogUtil;

/**
 * Push Preferences
 */
public final class PushPreferences {

	/**
	 * Static so the static accessors can use it; set only by the first getInstance call.
	 */
	private static SharedPreferences preferences;
	private static PushPreferences instance;

	/**
	 * The constructor assigns the static field, so every static accessor requires getInstance to
	 * have been called first.
	 */
	private PushPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Verbose tags follow the debug setting once, when the singleton is created.
		applyVerboseLogging(AppConfig.isXmppDebug());
	}

	public static synchronized PushPreferences getInstance(Context paramContext) {
		if (instance == null) {

			instance = new PushPreferences(paramContext);
		}
		return instance;
	}

	/**
	 * Retrieve last active network
	 * 
	 * @return Last active network type
	 */
	public static String getLastActiveNetwork() {
		// An empty string means no network was recorded as active.
		return preferences.getString("com.calsazo.yifudao.xmpp.LAST_ACTIVE_NETWORK", "");
	}

	/**
	 * Set last active network
	 * 
	 * @param activeNetwork
	 *            Last active network type
	 */
	public static void setLastActiveNetwork(String activeNetwork) {
		preferences.edit().putString("com.calsazo.yifudao.xmpp.LAST_ACTIVE_NETWORK", activeNetwork).commit();
	}

	/**
	 * Enable or disable the xmpp verbose debug log tags. The push library that read these tags is
	 * not part of the app, so the switch is only logged.
	 * 
	 * @param debug
	 */
	private static void applyVerboseLogging(boolean debug) {
		final String[] tags = { "verbose", "verbosemsg", "verbosecache" };
		if (debug) {
			for (int i = 0; i < tags.length; ++i) {
				LogUtil.debug("xmpp", "enable log tag " + tags[i]);
			}
		} else {
			for (int i = 0; i < tags.length; ++i) {
				LogUtil.debug("xmpp", "disable log tag " + tags[i]);
			}
		}
	}

	/**
	 * @return the PushServerHost
	 */
	public static String getPushServerHost() {
		// An empty string means no host is stored.
		return preferences.getString("com.calsazo.yifudao.xmpp.PUSH_SERVER_HOST", "");
	}
}
