/*
 * Opens a URL from the "url" extra in a WebView, with JavaScript enabled and custom chrome, page
 * and download handlers. For the tutor site host, its subdomains, or URLs that start with the
 * configured site prefix, it appends the user id, channel, user type and efd_id as query
 * parameters. Back navigates the page history before closing, and pages can open the share screen
 * through the "android" JavaScript object.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

import java.util.Locale;

public class MelrivoWebViewActivity extends BaseFragmentActivity {
    private String url;
    WebView webView;
    String title;
    ProgressBar progressBar;

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final void onBack() {

        // Steps back through the page history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_melrivo_web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.edu_webview);
        // Lower-casing with Locale.ROOT makes the host check case-insensitive on any device
        // locale; the host is null for URLs without one.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            host = host.toLowerCase(Locale.ROOT);
        }
        // Matches the exact host or any subdomain; the suffix includes the dot, so a host like
        // eviltutorsite.example does not match.
        if ((host != null && (host.equals("tutorsite.example") || host.endsWith(".tutorsite.example")))
                || url.startsWith(ApiUrls.host("http://tutorsite.example/"))) {
            if (url.contains("?"))
                url += "&";
            else
                url += "?";
            url += "user_id=" + AppPrefs.getEfdUserId(this) + "&channel=" + AppPrefs.getRuntimeChannelName(this);
            // User type 1 is sent for teachers and 3 for every other role.
            if (AppConfig.isTeacher()) {
                url += "&user_type=" + "1";
            } else {
                url += "&user_type=" + "3";
            }

            url += "&efd_id=" + AppPrefs.getEfdId(this);
        }

        title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new MelrivoWebChromeClient(this, (byte) 0));
        webView.setWebViewClient(new MelrivoWebViewClient(this, (byte) 0));
        webView.setDownloadListener(new MelrivoDownloadListener(this));
        // Page scripts call the methods below as android.shareSocial().
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "android");
    }

    public static class MyJavaScriptInterface {
        final MelrivoWebViewActivity activity;

        public MyJavaScriptInterface(MelrivoWebViewActivity act) {
            super();
            activity = act;
        }

        @JavascriptInterface
        public void shareSocial() {
            Intent share = new Intent(activity, CustomActivity.class);
            share.putExtra("DATA2", true);
            activity.startActivity(share);
        }

    }
}
