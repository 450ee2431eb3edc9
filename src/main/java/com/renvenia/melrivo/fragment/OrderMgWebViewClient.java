/*
 * Web view client for OrderMgFragment that intercepts every navigation. URLs on the andedupayapi
 * scheme are handled as commands, and all others are loaded into the fragment's web view by hand.
 */
package com.renvenia.melrivo.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OrderMgWebViewClient extends WebViewClient {
    final OrderMgFragment fragment;

    private OrderMgWebViewClient(final OrderMgFragment fragment) {
        super();
        this.fragment = fragment;
    }

    OrderMgWebViewClient(final OrderMgFragment fragment, final byte b) {
        this(fragment);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

	@Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        final Uri parse = Uri.parse(url);
        // For the shouldHtmlBackApp host, pageBlocked becomes true only when the value parameter
        // is exactly "1"; a missing or different value sets it false. Other hosts on this scheme
        // are ignored.
        if ("andedupayapi".equals(parse.getScheme())) {
            if ("shouldHtmlBackApp".equals(parse.getHost())) {
                this.fragment.pageBlocked = "1".equals(parse.getQueryParameter("value"));
            }
        }
        else {
            this.fragment.webView.loadUrl(url);
        }
        // Returning true tells the WebView that the client handled the URL, so command URLs are
        // never loaded as pages.
        return true;
    }
}
