package com.renvenia.melrivo.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message as a long toast.
 */
final class LongToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    LongToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
