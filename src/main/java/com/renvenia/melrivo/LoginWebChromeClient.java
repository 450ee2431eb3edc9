package com.renvenia.melrivo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the login page; progress changes are ignored.
 */
final class LoginWebChromeClient extends WebChromeClient {
    final JiangsuLoginActivity fe;

    LoginWebChromeClient(JiangsuLoginActivity fe) {
        this.fe = fe;
    }


    @Override
    public final void onProgressChanged(WebView view,
                                        int progress) {

    }

}
