/*
 * Web view client for the Jiangsu login page that keeps every navigation inside the activity's own
 * WebView instead of handing links to another app. The page start and finish hooks only call the
 * superclass, and load errors are swallowed by an empty handler.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoginWebViewClient extends WebViewClient {
    final JiangsuLoginActivity activity;

    LoginWebViewClient(JiangsuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url,
                                    Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL into activity.webView rather than the view argument, and returning true stops
        // the default handling.
        activity.webView.loadUrl(url);
        return true;
    }

    /**
     * Empty body: a failed page load produces no message and the activity is not told.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
    }
}
