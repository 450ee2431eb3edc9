/*
 * Chrome client for the in-app web view that raises web database quotas and drives the page
 * progress bar. The constructor that takes a byte only delegates to the private one.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

final class MelrivoWebChromeClient extends WebChromeClient {
	final MelrivoWebViewActivity activity;

	private MelrivoWebChromeClient(MelrivoWebViewActivity param1) {
		this.activity = param1;
	}

	MelrivoWebChromeClient(MelrivoWebViewActivity param1, byte param2) {
		this(param1);
	}

	@Override
	public final void onExceededDatabaseQuota(String paramString1,
			String paramString2, long paramLong1, long paramLong2,
			long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater) {
		// paramLong2 is the estimated database size, so an estimate of 5 MB leads to a 10 MB
		// quota.
		super.onExceededDatabaseQuota(paramString1, paramString2, paramLong1,
				paramLong2, paramLong3, paramQuotaUpdater);
		// Grant twice the estimated database size
		paramQuotaUpdater.updateQuota(paramLong2 * 2L);
	}

	@Override
	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		// The bar is updated on every call, but only at 100 percent are the title-bar spinner
		// turned off and the bar hidden.
		if (paramInt == 100) {
			this.activity.setSupportProgressBarIndeterminateVisibility(false);
		}
		this.activity.progressBar.setProgress(paramInt);
		if (paramInt == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(paramWebView, paramInt);
	}
}
