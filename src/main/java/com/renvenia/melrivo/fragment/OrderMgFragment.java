/*
 * Shows an order management page in a WebView. createView configures the WebView, shows a loading
 * dialog and asks OrderApi for the page data. OrderApi answers through onSuccess or onFailure;
 * both close the dialog, then either load the returned fee_url or show a toast. While pageBlocked
 * is false, shouldLoadLazily steps back through the WebView history before deferring to the base
 * class.
 */
package com.renvenia.melrivo.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.OrderMMGModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

public class OrderMgFragment extends BaseFragment implements ResultCallback {

	/*
	 * when set, back presses no longer step back through the web view history
	 */
	boolean pageBlocked = false;
	WebView webView;
	private OrderApi presenter;

	@Override
	protected void initData() {
	}

	@Override
	protected View createView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_order_mg, null);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		webView = (WebView) v.findViewById(R.id.web);
		webView.setWebChromeClient(new OrderMgChromeClient(this, (byte) 0));
		webView.setWebViewClient(new OrderMgWebViewClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		// With no cache, each load fetches the page fresh; wide viewport plus overview mode zooms
		// the page out to fit the screen width.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setDownloadListener(new OrderDownloadListener(this, (byte) 0));
		presenter = new OrderApi(activity);
		presenter.setCallback(this);
		((BaseFragmentActivity) activity).showLoading(true, getString(R.string.please_wait));
		presenter.getOrderMmg();
		return v;
	}

	/**
	 * Returns true after going back one page when the WebView has history and pageBlocked is
	 * false; otherwise the base class decides.
	 */
	@Override
	public boolean shouldLoadLazily() {
		if (webView.canGoBack() && !pageBlocked) {
			webView.goBack();
			return true;
		}

		return super.shouldLoadLazily();
	}

	@Override
	public void onSuccess(Object object) {
		((BaseFragmentActivity) activity).showLoading(false, null);
		if (object instanceof OrderMMGModel) {
			final OrderMMGModel model = (OrderMMGModel) object;
			if (model.result != null) {
				// A blank fee_url shows a retry-later toast, while a null result or a
				// non-OrderMMGModel object leaves the WebView untouched.
				if (StringUtils.isNotEmpty(model.result.fee_url)) {
					String kEmptyString = model.result.fee_url;
					webView.loadUrl(kEmptyString);
				} else {
					UiHelper.showToast(activity, getString(R.string.retry_later));
				}
			}
		}
	}

	@Override
	public void onFailure(Object object) {
		((BaseFragmentActivity) activity).showLoading(false, null);
		if (object instanceof String) {
			UiHelper.showToast(activity, (String) object);
		} else {
			UiHelper.showToast(activity, getString(R.string.retry_later));
		}
	}
}
