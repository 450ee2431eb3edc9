/*
 * Chrome client for the QuestionStaticActivity WebView; its onProgressChanged override has an
 * empty body, so page-load progress is ignored.
 */
package com.renvenia.melrivo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class QuestionWebChromeClient extends WebChromeClient {
    final QuestionStaticActivity activity;

    QuestionWebChromeClient(QuestionStaticActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onProgressChanged(WebView view,
                                        int progress) {

    }

}
