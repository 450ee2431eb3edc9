package com.renvenia.melrivo.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message as a long toast; the literal 1 is Toast.LENGTH_LONG.
 */
final class ToastRunnable2 implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable2(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
