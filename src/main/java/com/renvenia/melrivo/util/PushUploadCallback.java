package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;

/**
 * Logs the result of uploading the push client id together with the current efd id; no retry is
 * made on failure.
 */
final class PushUploadCallback implements ResultCallback {
    final Context context;
    final String cid;

    PushUploadCallback(Context context2, String s) {
        context = context2;
        cid = s;
    }

    public final void onSuccess(Object obj) {
        LogUtil.debug("push ", " upload cid efd " + AppPrefs.getEfdId(context) + " cid " + cid);
    }

    public final void onFailure(Object obj) {
        LogUtil.debug("push ", " upload cid efd " + AppPrefs.getEfdId(context) + " fail cid " + cid);
    }
}
