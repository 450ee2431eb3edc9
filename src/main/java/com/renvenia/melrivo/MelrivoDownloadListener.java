package com.renvenia.melrivo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web view of MelrivoWebViewActivity to the system, which opens the link with
 * ACTION_VIEW.
 */
final class MelrivoDownloadListener implements DownloadListener {
    final MelrivoWebViewActivity activity;

    MelrivoDownloadListener(final MelrivoWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Only the URL is used; the user agent, disposition, type and length are dropped. The
        // system chooses which app opens the link.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(intent);
    }
}
