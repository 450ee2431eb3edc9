// Stand-in for the Sina Weibo SDK 2.x request listener (com.weibo.sdk.android.net.RequestListener):
// told when a request has completed, with the server's answer.
package com.weibo.sdk.android.net;

public interface RequestListener {
    void onComplete(String response);
}
