package com.renvenia.melrivo.ocr.corp;

import android.app.Dialog;
import android.os.Handler;

/**
 * 后台任务
 * A job run off the UI thread for the crop screen, with the dialog that shows meanwhile. It
 * follows the screen: the dialog hides while the screen is stopped, and closes when the job ends
 * or the screen goes away.
 */
final class BackgroundJob implements Runnable {
    final CropImage owner;
    final Dialog dialog;
    private final Runnable job;
    private final Handler handler;
    private final Runnable cleanup;

    BackgroundJob(CropImage owner, Runnable job, Dialog dialog, Handler handler) {
        this.owner = owner;
        this.dialog = dialog;
        this.job = job;
        this.handler = handler;
        this.cleanup = new DismissDialogRunnable(this);
        owner.addListener(this);
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            // Posting from finally closes the dialog on the UI thread even when the job throws.
            handler.post(cleanup);
        }
    }

    void onActivityDestroyed() {
        // The job itself runs on; its dialog closes now.
        cleanup.run();
        // Cleanup has just run here, so the queued copy is dropped to keep the dialog from being
        // dismissed a second time.
        handler.removeCallbacks(cleanup);
    }

    void onActivityStopped() {
        dialog.hide();
    }

    void onActivityStarted() {
        dialog.show();
    }
}
