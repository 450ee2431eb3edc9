/*
 * Web client for the question detail pages that keeps every followed link inside the same WebView
 * by loading it there. Page start and page finish fall through to the default behavior, and load
 * errors are dropped without any action.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AskedQueDetailWebViewClient extends WebViewClient {
    final AskedQueDetailViewPagerActivity activity;

    private AskedQueDetailWebViewClient(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity) {
        activity = askedquedetailviewpageractivity;
    }

    AskedQueDetailWebViewClient(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity, byte byte0) {
        this(askedquedetailviewpageractivity);
    }

    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1) {
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Returning true tells the WebView the URL is handled, since loadUrl has already started
        // loading it in this view.
        webview.loadUrl(s);
        return true;
    }
}
