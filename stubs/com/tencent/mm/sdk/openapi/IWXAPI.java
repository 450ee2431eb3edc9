// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI), not served.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
