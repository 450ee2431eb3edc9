// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which is not served.
// No statistics leave the device here; the online-config lookup answers "no value" so the callers'
// own defaults hold.
package com.umeng.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobclickAgent {

    /** Pages currently open (started, not yet ended), by name, with the time they started. */
    private static final Map<String, Long> openPages = new LinkedHashMap<String, Long>();
    private static Context resumed;

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static void onPageStart(String pageName) {
        synchronized (openPages) {
            openPages.put(pageName, System.currentTimeMillis());
        }
    }

    public static void onPageEnd(String pageName) {
        synchronized (openPages) {
            openPages.remove(pageName);
        }
    }

    public static void updateOnlineConfig(Context context) {
        // There is no online configuration to fetch.
    }

    /** No online parameter is known: null, so the caller's default applies. */
    public static String getConfigParams(Context context, String key) {
        return null;
    }
}
