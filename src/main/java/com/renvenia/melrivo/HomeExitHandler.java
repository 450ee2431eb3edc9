/*
 * Handles two message codes for HomeActivity. Code 1 implements press-back-twice-to-exit: the
 * first press shows a toast and queues an empty message 2 for 2000 ms, and a second press while
 * that message is still queued finishes the activity. Code 3 starts an image-based answer lookup
 * for the string in msg.obj and reports through HomeLoginCallback.
 */
package com.renvenia.melrivo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvenia.melrivo.account.ImageSearchApi;

import java.lang.ref.WeakReference;

final class HomeExitHandler extends Handler {
    final HomeActivity homeActivity;
    WeakReference<HomeActivity> activityRef;

    HomeExitHandler(HomeActivity homeActivity, HomeActivity activity) {
        this.homeActivity = homeActivity;
        activityRef = new WeakReference<HomeActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // get() returns null once the activity has been garbage collected.
        HomeActivity act = activityRef.get();
        switch (msg.what) {
            case 1:
                // a second back press while message 2 is still pending exits
                if (hasMessages(2)) {
                    this.homeActivity.finish();
                } else {
                    Toast.makeText(act, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    // Message 2 has no case below; it only marks the 2000 ms window, and when it
                    // is delivered it matches nothing and does nothing.
                    sendEmptyMessageDelayed(2, 2000L);
                }
                return;
            case 3:
                String str = (String) msg.obj;
                ImageSearchApi loader = new ImageSearchApi(act);

                loader.setCallback(new HomeLoginCallback(HomeExitHandler.this, act));

                loader.loadAnswerByImage(str);
                return;
        }

    }
}
