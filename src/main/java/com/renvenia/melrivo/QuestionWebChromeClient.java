package com.renvenia.melrivo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the question page; progress changes are ignored.
 */
final class QuestionWebChromeClient extends WebChromeClient {
    final QuestionStaticActivity fe;

    QuestionWebChromeClient(QuestionStaticActivity fe) {
        this.fe = fe;
    }


    @Override
    public final void onProgressChanged(WebView view,
                                        int progress) {

    }

}
