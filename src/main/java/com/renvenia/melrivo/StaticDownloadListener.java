package com.renvenia.melrivo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web view of QuestionStaticActivity to the system, which opens the link with
 * ACTION_VIEW.
 */
final class StaticDownloadListener implements DownloadListener {
    final QuestionStaticActivity activity;

    /**
     * This constructor is reached only through the overload that takes a byte.
     */
    private StaticDownloadListener(final QuestionStaticActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter is unused and only selects this constructor.
     */
    StaticDownloadListener(final QuestionStaticActivity activity, final byte b) {
        this(activity);
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Only the URL is used; the other download details are ignored, and the system chooses the
        // app that opens it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(intent);
    }
}
