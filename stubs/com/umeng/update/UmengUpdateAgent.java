// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), which is not served.
// There is no update server here: every check answers "no update" (UpdateStatus.No) to the
// listener set at the time of the check, on the main thread, as a network answer would come;
// nothing is downloaded and no dialog of its own is shown.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    /**
     * Both flags are kept but never read here. In the Umeng SDK, one limits checks to Wi-Fi and
     * the other lets the SDK show its own update dialog.
     */
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    public static void silentUpdate(Context context) {
        answerNoUpdate();
    }

    private static void answerNoUpdate() {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onUpdateReturned(UpdateStatus.No, null);
                }
            });
        }
    }

    /** Nothing is ever downloaded here. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        // With no update there is nothing to show.
    }

    /** Hands the APK file to the system installer, as the SDK does. */
    public static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
