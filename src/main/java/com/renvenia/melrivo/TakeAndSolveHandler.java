/*
 * Handler for the take-and-solve screen. It turns a what-3 message into an image search request,
 * with the outcome delivered through TakeAndSolveRequestCallback.
 */
package com.renvenia.melrivo;

import android.os.Handler;
import android.os.Message;

import com.renvenia.melrivo.account.ImageSearchApi;

import java.lang.ref.WeakReference;

/**
 * 消息 3：用 obj 中的图片发起解题请求
 */
final class TakeAndSolveHandler extends Handler {
    /**
     * A weak reference lets the activity be collected while messages are still queued, and it is
     * read afresh for each message.
     */
    WeakReference<TakeAndSolveActivity> activityRef;

    TakeAndSolveHandler(TakeAndSolveActivity takeandsolveactivity) {
        activityRef = new WeakReference<TakeAndSolveActivity>(takeandsolveactivity);
    }

    @Override
    public final void handleMessage(Message message) {
        TakeAndSolveActivity takeandsolveactivity = activityRef.get();
        switch (message.what) {
        case 3:
            // obj must be a String, or the cast throws.
            String s = (String) message.obj;
            // A new ImageSearchApi and a new callback are made for each message; other message
            // codes are ignored.
            ImageSearchApi imagesearchapi = new ImageSearchApi(takeandsolveactivity);
            TakeAndSolveRequestCallback takeandsolverequestcallback = new TakeAndSolveRequestCallback(this, takeandsolveactivity);
            imagesearchapi.setCallback(takeandsolverequestcallback);
            imagesearchapi.loadAnswerByImage(s);
            break;

        default:
            break;
        }
    }
}
