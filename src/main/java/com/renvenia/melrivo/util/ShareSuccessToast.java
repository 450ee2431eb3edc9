/*
 * Shows the Weibo share-success toast on ShareManager.activity; WeiboShareListener runs it on the
 * UI thread.
 */
package com.renvenia.melrivo.util;

import android.widget.Toast;

final class ShareSuccessToast implements Runnable {
    final WeiboShareListener weiboListener;

    ShareSuccessToast(WeiboShareListener weiboListener) {
        this.weiboListener = weiboListener;
    }

    @Override
    public final void run() {
        Toast.makeText(ShareManager.activity, "已成功分享到新浪微博", Toast.LENGTH_SHORT)
                .show();
    }
}
