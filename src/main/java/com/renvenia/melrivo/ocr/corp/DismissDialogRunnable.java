/*
 * Detaches a BackgroundJob from its owner's listeners and dismisses its dialog, skipping the
 * dismiss when the dialog is null or has no window.
 */
package com.renvenia.melrivo.ocr.corp;

/**
 * 移除任务监听并关闭对话框的Runnable
 * 
 */
final class DismissDialogRunnable implements Runnable {
	final BackgroundJob activity;
	
	DismissDialogRunnable(BackgroundJob activity) {
	    this.activity = activity;
	}
	
    @Override
    public void run() {
        activity.owner.removeListener(activity);
        if (activity.dialog != null && activity.dialog.getWindow() != null) {
        	activity.dialog.dismiss();
        }

    }
}
