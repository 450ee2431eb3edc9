/*
 * Shows the question-statistics page in a WebView. The URL is built from statisticUrl plus the
 * user id, runtime channel and efd id from AppPrefs. Both the hardware back key and the nav-bar
 * back step back through the page history before leaving the activity. JavaScript is on and
 * caching is off.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.LogUtil;
import com.melrivo.teacher.R;

public class QuestionStaticActivity extends BaseFragmentActivity {

    private String url;
    WebView webView = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the page has history. Only on the first page does the key go to
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.question_statics;
    }

    @Override
    public final void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_question_statics);

        // The query is appended straight onto statisticUrl, so that URL has to end where a
        // parameter can begin.
        url = ApiUrls.statisticUrl + "user_id=" + AppPrefs.getEfdUserId(this) + "&channel="
                + AppPrefs.getRuntimeChannelName(this) + "&efd_id=" + AppPrefs.getEfdId(this);

        LogUtil.debug("qstatics", "" + url);

        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new QuestionWebChromeClient(this));
        webView.setWebViewClient(new QuestionWebViewClient(this));
        webView.setDownloadListener(new StaticDownloadListener(this, (byte) 0));

        webView.getSettings().getUserAgentString();

        // With the cache off, each visit fetches current figures. JavaScript is enabled for the
        // statistics page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }
}
