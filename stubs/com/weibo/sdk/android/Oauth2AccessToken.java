// Stand-in for the Sina Weibo SDK 2.x token (com.weibo.sdk.android.Oauth2AccessToken), not served:
// a token and its expiry; expiresIn is in seconds from now.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (expiresIn != null && expiresIn.length() > 0 && !"0".equals(expiresIn)) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                expiresTime = 0;
            }
        }
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    /** A token is valid while it is set and not expired. */
    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }
}
