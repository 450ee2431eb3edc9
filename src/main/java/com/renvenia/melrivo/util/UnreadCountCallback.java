package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.NotifyMessageModel;

/**
 * Counts messages with is_read of 0 and stores that number; failure keeps the previous stored
 * count.
 */
final class UnreadCountCallback implements ResultCallback {
    final Context context;

    UnreadCountCallback(Context context2) {
        context = context2;
    }

    public final void onSuccess(Object obj) {
        int unnoticeCount = 0;
        for (NotifyMessageModel.NotifyMessage msg : ((NotifyMessageModel) obj).result.messages) {
            if (msg.is_read == 0)
                unnoticeCount++;
        }
        AppPrefs.setNotifyNum(context, unnoticeCount);
    }


    public final void onFailure(Object obj) {}
}
