package com.loopj.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check done before a request is sent.
 */
public final class CheckHttpUtil {

    private CheckHttpUtil() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean checkHttpState(Context context) {
        // A null context or a missing connectivity service counts as offline rather than raising
        // an error.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network this is null, which also reads as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
