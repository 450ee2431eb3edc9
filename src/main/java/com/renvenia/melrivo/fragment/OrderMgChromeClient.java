/*
 * Chrome client for the OrderMgFragment web view. It raises the web database quota whenever the
 * quota is exceeded, and its progress callback does nothing.
 */
package com.renvenia.melrivo.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

final class OrderMgChromeClient  extends WebChromeClient {
    final OrderMgFragment fragment;

    private OrderMgChromeClient(final OrderMgFragment fragment) {
        super();
        this.fragment = fragment;
    }

    OrderMgChromeClient(final OrderMgFragment fragment, final byte b) {
        this(fragment);
    }

    @Override
    public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        // The new quota is twice the estimated size; for example, an estimate of 5 MB grants 10
        // MB.
        quotaUpdater.updateQuota(2l * estimatedSize);
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
    }
}
