// Stand-in for the Sina Weibo SDK 2.x status API (com.weibo.sdk.android.api.StatusesAPI), not
// served. A post needs a valid session and a link to Weibo; there is none here, so nothing is
// posted and the listener is not told of a completion.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Posts a status text. */
    public void update(String content, RequestListener listener) {
    }
}
