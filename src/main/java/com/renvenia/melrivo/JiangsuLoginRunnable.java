package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.JiangsuNewAccount;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.widget.LoadingDialogFactory;

/**
 * Runs the login that follows once the page has handed a string back to the app.
 */
final class JiangsuLoginRunnable implements Runnable {
    final JiangsuLoginActivity.MyJavaScriptInterface fe;
    final String str;

    JiangsuLoginRunnable(JiangsuLoginActivity.MyJavaScriptInterface fe, String str) {
        this.fe = fe;
        this.str = str;
    }

    @Override
    public final void run() {
        fe.activity.loadingHelper = EDUApplication.getInstance().loadUserBase(fe.activity);
        // The listener is set here and set again at line 164, because the helper may be replaced
        // in between.
        fe.activity.loadingHelper.setListener((ResultCallback) fe.activity);
        fe.activity.progressDialog = LoadingDialogFactory.createLoadingDialog(fe.activity, "正在登录...");
        fe.activity.progressDialog.setOnDismissListener(fe.activity);

        // For JIANGSU_MOBILE the helper is swapped for the cached fixed base, and the dialog stays
        // tied to the activity.
        if (fe.activity.loadingHelper.loginType == AppModule.JIANGSU_MOBILE) {
            fe.activity.loadingHelper = EDUApplication.getInstance().loadFixedBaseCached(fe.activity);
        }

        fe.activity.loadingHelper.setListener((ResultCallback) fe.activity);
        ((JiangsuNewAccount) fe.activity.loadingHelper).needsLogin = false;
        // The same string becomes both hxId and token.
        fe.activity.loadingHelper.hxId = str;
        fe.activity.loadingHelper.token = str;
        fe.activity.loadingHelper.refresh(false);

    }
}
