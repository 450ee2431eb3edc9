// Stand-in for the Easemob chat demo's video utilities (com.easemob.chatui.video.util.Utils; demo
// app code the app copied, absent from the tree). The app uses it to show an answer time.
package com.easemob.chatui.video.util;

import java.util.Locale;

public class Utils {

    /** A duration in seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String getTimeRapid(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
