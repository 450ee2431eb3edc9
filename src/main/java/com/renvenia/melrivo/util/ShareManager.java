package com.renvenia.melrivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.melrivo.teacher.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 分享管理
 */
public final class ShareManager {
    /**
     * Static and set through setActivity; most share calls use it, so it must be set before
     * sharing.
     */
    static Activity activity;
    private static ShareManager instance;
    private static String weiboAppKey;
    private static String wxAppId;
    private static String weiboRedirectUrl;
    private com.weibo.sdk.android.b.a_2 weiboAuthHelper;
    private com.weibo.sdk.android.e weiboAuthInfo;
    protected com.tencent.tauth.c tencentClient;
    public static com.weibo.sdk.android.a_2 weiboClient;
    private com.tencent.mm.sdk.openapi.b wxApi; // 微信接口
    private com.tencent.mm.sdk.openapi.b wxSendApi; // 微信分享
    private Drawable thumbDrawable;
    Context context;
    private com.tencent.connect.c.a_2 qqShareClient = null;
    public String shareTitle = null;
    public String shareImageUrl = null;
    public String defaultImageUrl = "http://webapi.tutor-app.example:3000/public/app_images/startup.png";

    public com.tencent.tauth.b qqShareListener = new TencentAuthCallback(this);

    private ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    public static void setActivity(Activity context) {
        activity = context;
    }

    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(String title, String description, String imageUrl, String pageUrl) {
        // A new client is created on each call, using the current static activity.
        tencentClient = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", description);
        bundle.putString("appName", "E辅导");
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("targetUrl", pageUrl);
        tencentClient.a(activity, bundle, qqShareListener);

    }

    /**
     * 分享类型
     */
    public void shareByType(int type, String title, String content, String webpage) {
        switch (type) {
            case 0: // 新浪微博
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(
                            "com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    Toast.makeText(context, "您尚未安装新浪微博客户端", Toast.LENGTH_SHORT)
                            .show();
                }
                // The Weibo client must be version 238 or later for authorization; older ones only
                // get an upgrade hint, and when it is not installed a toast is shown.
                if (packageInfo != null
                        && packageInfo.versionCode >= 238) {
                    weiboAuthInfo = com.weibo.sdk.android.e
                            .a(weiboAppKey, weiboRedirectUrl);
                    weiboAuthHelper = new com.weibo.sdk.android.b.a_2(activity, weiboAuthInfo);
                    weiboAuthHelper.a(new WeiboAuthCallback(this));
                } else if (packageInfo != null
                        && packageInfo.versionCode < 238) {
                    Toast.makeText(context, "您的新浪微博客户端低于v3.0.5,建议升级",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Type 0 and type 1 are passed to shareToWeChat as the request scene for the two
                // WeChat share kinds.
                shareToWeChat(title, content, webpage, 0);
                break;
            case 2:
                shareToWeChat(title, content, webpage, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 处理分享结果
     */
    public void handleWeiboResult(int shareType, int requestCode, int resultCode, Intent data,
                                  String weiboTokenKey) {
        switch (shareType) {
            case 0: // 新浪微博
                if (weiboAuthHelper != null) {
                    weiboAuthHelper.a(requestCode, resultCode, data);
                }
                // This inner switch tests shareType again, so it is always 0 here; the update uses
                // the static weiboClient and the given token key.
                switch (shareType) {
                    case 0:
                        com.weibo.sdk.android.a.a_2 updateAPI = new com.weibo.sdk.android.a.a_2(weiboClient);
                        updateAPI.a(weiboTokenKey, new WeiboShareListener(this));
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat(String title, String content, String webpage, int type) {
        if (null == wxApi) {
            // Created once and registered with the app id; later calls reuse it.
            wxApi = com.tencent.mm.sdk.openapi.e.b(activity, wxAppId);
            wxApi.a(wxAppId);
        }

        if (wxApi.b()) {
            // WeChat must be installed and its reported API level must be at least this value,
            // otherwise a toast is shown and nothing is sent.
            if (wxApi.c() < 0x21020001) {
                Toast.makeText(context, "当前微信版本不支持分享功能，建议升级", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        wxSendApi = com.tencent.mm.sdk.openapi.e.a(activity, wxAppId);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;

        thumbDrawable = context.getResources().getDrawable(R.drawable.ic_launcher);

        // The cast assumes the launcher icon is a bitmap drawable.
        msg.setThumbImage(((BitmapDrawable) thumbDrawable).getBitmap());
        msg.title = title;
        msg.description = content;

        com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
        // The timestamp keeps each transaction id different.
        req.a = "text" + System.currentTimeMillis();
        req.b = msg;
        req.c_3 = type;

        wxSendApi.a(req);
        if (wxApi != null)
            wxApi.a();

    }
}
