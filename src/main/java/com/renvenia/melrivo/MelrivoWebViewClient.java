/*
 * Web view client that keeps all navigation inside the activity's web view. When the activity has
 * no fixed title, the screen title comes from the loaded page. The constructor that takes a byte
 * only delegates to the private one.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenia.melrivo.util.StringUtils;

final class MelrivoWebViewClient extends WebViewClient {
	final MelrivoWebViewActivity activity;

	private MelrivoWebViewClient(MelrivoWebViewActivity param1) {
		this.activity = param1;
	}

	MelrivoWebViewClient(MelrivoWebViewActivity param1, byte param2) {
		this(param1);
	}

	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		String title = paramWebView.getTitle();
		// A page without a title yields an empty title instead of null.
		if (title == null) {
			title = "";
		}
		// The page title is used only when no fixed title was given
		if (!StringUtils.isNotEmpty(this.activity.title)) {
			this.activity.setTitle(title);
		}
	}

	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	@Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Each link is loaded into the activity's own web view, and returning true stops the
		// system from handling the URL itself.
		this.activity.webView.loadUrl(paramString);
		return true;
	}
}
