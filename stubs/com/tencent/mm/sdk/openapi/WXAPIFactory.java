// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), not served.
// There is no link to a WeChat client here: the API answers as on a phone without WeChat
// (not installed, support level 0, nothing sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoClientApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoClientApi();
    }

    private static final class NoClientApi implements IWXAPI {
        private String registeredAppId;

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null;
        }

        @Override
        public void unregisterApp() {
            registeredAppId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
