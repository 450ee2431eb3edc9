// Stand-in for the Sina Weibo SDK 2.x app registration (com.weibo.sdk.android.Weibo), not served.
package com.weibo.sdk.android;

public class Weibo {
    private static Weibo instance;

    public final String appKey;
    public final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null || !eq(instance.appKey, appKey) || !eq(instance.redirectUrl, redirectUrl)) {
            instance = new Weibo(appKey, redirectUrl);
        }
        return instance;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
