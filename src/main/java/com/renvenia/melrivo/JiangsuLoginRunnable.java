/*
 * Performs the login once the web page hands back a string through the JavaScript interface. It
 * fetches an account helper from EDUApplication, attaches the activity as its listener, prepares a
 * login progress dialog, stores the string as both hxId and token, and calls refresh(false). For
 * the JIANGSU_MOBILE login type the helper is first swapped for the cached fixed one.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.JiangsuNewAccount;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.widget.LoadingDialogFactory;

final class JiangsuLoginRunnable implements Runnable {
    final JiangsuLoginActivity.MyJavaScriptInterface jsInterface;
    final String str;

    JiangsuLoginRunnable(JiangsuLoginActivity.MyJavaScriptInterface jsInterface, String str) {
        this.jsInterface = jsInterface;
        this.str = str;
    }

    @Override
    public final void run() {
        jsInterface.activity.loadingHelper = EDUApplication.getInstance().loadUserBase(jsInterface.activity);
        jsInterface.activity.loadingHelper.setListener((ResultCallback) jsInterface.activity);
        jsInterface.activity.progressDialog = LoadingDialogFactory.createLoadingDialog(jsInterface.activity, "正在登录...");
        jsInterface.activity.progressDialog.setOnDismissListener(jsInterface.activity);

        if (jsInterface.activity.loadingHelper.loginType == AppModule.JIANGSU_MOBILE) {
            jsInterface.activity.loadingHelper = EDUApplication.getInstance().loadFixedBaseCached(jsInterface.activity);
        }

        // Repeated after the possible swap above; without it a replaced helper would report to no
        // listener.
        jsInterface.activity.loadingHelper.setListener((ResultCallback) jsInterface.activity);
        ((JiangsuNewAccount) jsInterface.activity.loadingHelper).needsLogin = false;
        // The same string serves as both hxId and token.
        jsInterface.activity.loadingHelper.hxId = str;
        jsInterface.activity.loadingHelper.token = str;
        jsInterface.activity.loadingHelper.refresh(false);

    }
}
