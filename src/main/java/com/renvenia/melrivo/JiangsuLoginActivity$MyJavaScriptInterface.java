package com.renvenia.melrivo;

import android.webkit.JavascriptInterface;

public class JiangsuLoginActivity$MyJavaScriptInterface {
    /**
     * JavaScript interface calls arrive on a WebView background thread, so the result is handed to
     * the UI thread.
     */
    @JavascriptInterface
    public void andEduCallApp(String result) {
        activity.runOnUiThread(new JiangsuLoginRunnable(this, result));
    }

    final JiangsuLoginActivity activity;

    public JiangsuLoginActivity$MyJavaScriptInterface(JiangsuLoginActivity activity) {
        this.activity = activity;
    }
}
