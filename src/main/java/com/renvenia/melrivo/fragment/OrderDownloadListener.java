package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started on the fee page to the system, which opens the link with ACTION_VIEW.
 */
final class OrderDownloadListener implements DownloadListener {
    final OrderMgFragment fragment;

    private OrderDownloadListener(final OrderMgFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte parameter is unused and only selects this constructor.
     */
    OrderDownloadListener(final OrderMgFragment fragment, final byte b) {
        this(fragment);
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Without an attached activity there is nothing to start the viewer from.
        if (this.fragment.getActivity() != null) {
            // The URL is handed on as is; user agent, mime type and content length are ignored and
            // nothing is fetched by the WebView.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Throws ActivityNotFoundException when no installed app can view the link.
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
