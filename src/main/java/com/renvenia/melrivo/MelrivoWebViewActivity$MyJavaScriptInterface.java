package com.renvenia.melrivo;

import android.content.Intent;
import android.webkit.JavascriptInterface;

public class MelrivoWebViewActivity$MyJavaScriptInterface {
    final MelrivoWebViewActivity activity;

    public MelrivoWebViewActivity$MyJavaScriptInterface(MelrivoWebViewActivity act) {
        super();
        activity = act;
    }

    /**
     * Reached from page JavaScript as "android". Opens CustomActivity with DATA2 set to true.
     */
    @JavascriptInterface
    public void shareSocial() {
        Intent share = new Intent(activity, CustomActivity.class);
        share.putExtra("DATA2", true);
        activity.startActivity(share);
    }

}
