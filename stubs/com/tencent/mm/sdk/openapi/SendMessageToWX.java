// Stand-in for the WeChat SDK's share request (com.tencent.mm.sdk.openapi.SendMessageToWX), not
// served. scene: 0 chat session, 1 moments timeline.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
