package com.renvenia.melrivo.util;

/**
 * When a Weibo post completes, posts ShareSuccessToast to the UI thread of ShareManager.activity,
 * and shows nothing if no activity is set.
 */
final class WeiboShareListener implements com.weibo.sdk.android.net.RequestListener {
    final ShareManager shareManager;

    WeiboShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public final void onComplete(String response) {
        if (ShareManager.activity != null) {
            ShareManager.activity.runOnUiThread(new ShareSuccessToast(this));
        }
    }
}
