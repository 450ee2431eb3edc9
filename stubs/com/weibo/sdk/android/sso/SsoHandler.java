// Stand-in for the Sina Weibo SDK 2.x single sign-on (com.weibo.sdk.android.sso.SsoHandler), not
// served. There is no link to a Weibo client here: authorising fails as it does when the client
// cannot be reached, through onWeiboException.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

public class SsoHandler {
    private final Activity activity;
    private final Weibo weibo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onWeiboException(new WeiboException("无法连接新浪微博客户端"));
        }
    }

    /** The result of the client's auth screen; none is ever started here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
