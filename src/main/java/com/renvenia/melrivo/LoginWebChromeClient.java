/*
 * Chrome client for the Jiangsu login WebView; its only override, onProgressChanged, has an empty
 * body, so load progress is neither shown nor passed on.
 */
package com.renvenia.melrivo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoginWebChromeClient extends WebChromeClient {
    final JiangsuLoginActivity activity;

    LoginWebChromeClient(JiangsuLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onProgressChanged(WebView view,
                                        int progress) {

    }

}
