/*
 * Chrome client for the question detail pages. It hides the activity's indeterminate progress
 * indicator once a page reports 100, and raises the quota when web database storage runs out.
 */
package com.renvenia.melrivo;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

final class AskedQueDetailChromeClient extends WebChromeClient {
    final AskedQueDetailViewPagerActivity activity;

    private AskedQueDetailChromeClient(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1) {
        activity = askedquedetailviewpageractivity1;
    }

    AskedQueDetailChromeClient(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1, byte byte0) {
        this(askedquedetailviewpageractivity1);
    }

    public final void onExceededDatabaseQuota(String s, String s1, long l, long l1,
            long l2, WebStorage.QuotaUpdater quotaupdater) {
        super.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaupdater);
        // The new quota is twice the second long argument, which is the estimated database size in
        // onExceededDatabaseQuota. An estimate of 5000 bytes therefore asks for 10000.
        quotaupdater.updateQuota(l1 * 2L);
    }

    public final void onProgressChanged(WebView webview, int i) {
        if(i == 100) {
            activity.setSupportProgressBarIndeterminateVisibility(false);
        }
    }
}
