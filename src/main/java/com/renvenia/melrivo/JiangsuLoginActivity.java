/*
 * Shows a web login page in a WebView with JavaScript on and caching off. The page reports back
 * through the "android" JavaScript bridge, which passes the result to JiangsuLoginRunnable on the
 * UI thread. As a ResultCallback, success loads the user base and dismisses its dialog. Failure
 * closes the progress dialog and shows either a toast or a retry or close dialog. The back key
 * walks the WebView history before it leaves the screen.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.ExternalUserInfo;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

public class JiangsuLoginActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener, ResultCallback {
	@Override
	public final void onSuccess(Object obj) {
		EDUApplication.getInstance().loadUserBase(JiangsuLoginActivity.this).dismissDialog(JiangsuLoginActivity.this);
	}

	@Override
	public final void onFailure(Object obj) {
		// Closes any progress dialog first; passing null is fine because the dialog argument is
		// not read.
		onDismiss(null);
		if (obj instanceof ExternalUserInfo) {
			// Status 2 and status 3 each show the server's errorMsg when present, or their own
			// fixed message otherwise. Other statuses end in the generic login-failed message.
			if (((ExternalUserInfo) obj).status == 2) {
				if (((ExternalUserInfo) obj).errorMsg != null) {
					UiHelper.showToast(JiangsuLoginActivity.this, ((ExternalUserInfo) obj).errorMsg);
				} else {
					UiHelper.showToast(JiangsuLoginActivity.this, "解析出错");
				}
			} else if (((ExternalUserInfo) obj).status == 3) {
				if (((ExternalUserInfo) obj).errorMsg != null) {
					UiHelper.showToast(JiangsuLoginActivity.this, ((ExternalUserInfo) obj).errorMsg);
				} else {
					UiHelper.showToast(JiangsuLoginActivity.this, "服务器连接错误");
				}
			} else if (obj instanceof String) {
				UiHelper.showToast(JiangsuLoginActivity.this, (String) obj);
			} else {
				UiHelper.showToast(JiangsuLoginActivity.this, "登录失败，请重新登录");
			}
		} else {
			// Failures that are not ExternalUserInfo count as retries. retryCount goes 1 through 4
			// and shows dialog 6 with a retry callback. From the fifth failure on, it shows dialog
			// 7 with a close callback.
			retryCount++;
			if (retryCount < 5) {
				UiHelper.createDialog(6, "请求超时,请联网后重试.", JiangsuLoginActivity.this,
						new JiangsuLoginStepCallback(JiangsuLoginActivity.this));
			} else {
				UiHelper.createDialog(7, "服务器暂时出现问题，请稍候再试用", JiangsuLoginActivity.this,
						new JiangsuLoginCloseCallback(JiangsuLoginActivity.this));
			}
		}
	}

	WebView webView = null;
	String defaultLoginUrl = ApiUrls.host("http://203.0.113.10:9200/educloud_new/ucenter/html5/toLogin?to_login=1&client_id=YOUR_CLIENT_ID");
	private String loginUrl;
	Dialog progressDialog = null;
	BaseLoginHelper loadingHelper = null;

	/**
	 * Only onFailure changes this count, and it is never lowered.
	 */
	private int retryCount = 0;

	@Override
	public final int getNavTitleResId() {
		return R.string.login_jiangsu_title;
	}

	@Override
	public final int getLeftIconRes() {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen as well when request 501 comes back with result code 500.
		if (requestCode == 501 && resultCode == 500) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.jiangsu_login);
		loginUrl = ApiUrls.loginPageUrl;
		webView = (WebView) findViewById(R.id.edu_webview);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new LoginWebChromeClient(this));
		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.setDownloadListener(new LoginDownloadListener(this, (byte) 0));
		webView.getSettings().getUserAgentString();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MyJavaScriptInterface(this), "android");
		webView.loadUrl(loginUrl);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The null check makes repeated calls harmless, which matters because onFailure calls this
		// directly.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while there is one; otherwise the default key
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static class MyJavaScriptInterface {
		@JavascriptInterface
		public void andEduCallApp(String result) {
			// JavascriptInterface methods run on a WebView background thread, so the work is
			// posted to the UI thread.
			activity.runOnUiThread(new JiangsuLoginRunnable(this, result));
		}

		final JiangsuLoginActivity activity;

		public MyJavaScriptInterface(JiangsuLoginActivity activity) {
			this.activity = activity;
		}
	}
}
