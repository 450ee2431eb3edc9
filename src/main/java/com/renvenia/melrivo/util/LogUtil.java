/*
 * Forwards to android.util.Log only when level is at or above the message's LogLevel in enum
 * order. Because level is NONE and nothing here changes it, none of the methods prints.
 */
package com.renvenia.melrivo.util;

import android.util.Log;

public final class LogUtil {

    private static LogLevel level = LogLevel.NONE;

    public static void verbose(String tag, String msg) {
        if (level.compareTo(LogLevel.VERBOSE) >= 0)
            Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (level.compareTo(LogLevel.DEBUG) >= 0)
            Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (level.compareTo(LogLevel.INFO) >= 0)
            Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (level.compareTo(LogLevel.ERROR) >= 0)
            Log.e(tag, msg);
    }

}
