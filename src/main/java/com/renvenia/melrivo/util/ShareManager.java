/*
 * Shares a page to QQ, WeChat chat or moments, or Sina Weibo, or sends it by SMS, through a
 * process-wide singleton. The Context comes from the first getInstance call. The QQ, WeChat and
 * Weibo SDK calls are built on the static activity set through setActivity, so it must be set
 * before sharing. shareTo maps menu channel names onto shareToQQ or shareByType. Weibo
 * authorisation started in shareByType is finished by handleWeiboResult from the activity result;
 * QQ results go to qqShareListener.
 */
package com.renvenia.melrivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.melrivo.teacher.R;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 分享管理
 */
public final class ShareManager {
    /**
     * Read directly by WeiboShareListener and ShareSuccessToast as well as by this class.
     */
    static Activity activity;
    private static ShareManager instance;
    private static String weiboAppKey;
    private static String wxAppId;
    private static String weiboRedirectUrl;
    private SsoHandler weiboAuthHelper;
    private Weibo weiboAuthInfo;
    protected Tencent tencentClient;
    public static Oauth2AccessToken weiboClient;
    private IWXAPI wxApi; // 微信接口
    private IWXAPI wxSendApi; // 微信分享
    private Drawable thumbDrawable;
    Context context;
    private QQShare qqShareClient = null;
    public String shareTitle = null;
    public String shareImageUrl = null;
    public String defaultImageUrl = ApiUrls.host("http://webapi.tutor-app.example:3000/public/app_images/startup.png");

    public IUiListener qqShareListener = new TencentAuthCallback(this);

    private ShareManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept, and contexts passed on later calls are ignored.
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

    /**
     * Must be set before any WeChat share, because shareToWeChat builds both of its API objects
     * from it.
     */
    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(String title, String description, String imageUrl, String pageUrl) {
        // A new Tencent client is created on every QQ share, bound to the current static activity.
        tencentClient = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", description);
        bundle.putString("appName", "E辅导");
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("targetUrl", pageUrl);
        tencentClient.shareToQQ(activity, bundle, qqShareListener);

    }

    /**
     * Shares to the channel named in the share menu: "QQ", "微信好友" (WeChat chat) or
     * "微信朋友圈" (WeChat moments); other names do nothing.
     */
    public void shareTo(String channel, String title, String description, String pageUrl, String imageUrl) {
        if ("QQ".equals(channel)) {
            shareToQQ(title, description, imageUrl, pageUrl);
        } else if ("微信好友".equals(channel)) {
            // Example: "微信好友" becomes type 1 and scene 0, and "微信朋友圈" becomes type 2 and scene 1
            // in shareToWeChat.
            shareByType(1, title, description, pageUrl);
        } else if ("微信朋友圈".equals(channel)) {
            shareByType(2, title, description, pageUrl);
        }
    }

    /**
     * Opens the SMS app with the text filled in.
     */
    public void sendSMS(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only on the fallback.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 分享类型
     */
    public void shareByType(int type, String title, String content, String webpage) {
        switch (type) {
            case 0: // 新浪微博
                // If the Weibo package is missing, NameNotFoundException leaves packageInfo null
                // and only a toast shows. Below version code 238 a different toast shows.
                // Otherwise SSO authorisation starts and WeiboAuthCallback receives its result.
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(
                            "com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    Toast.makeText(context, "您尚未安装新浪微博客户端", Toast.LENGTH_SHORT)
                            .show();
                }
                if (packageInfo != null
                        && packageInfo.versionCode >= 238) {
                    weiboAuthInfo = Weibo
                            .getInstance(weiboAppKey, weiboRedirectUrl);
                    weiboAuthHelper = new SsoHandler(activity, weiboAuthInfo);
                    weiboAuthHelper.authorize(new WeiboAuthCallback(this));
                } else if (packageInfo != null
                        && packageInfo.versionCode < 238) {
                    Toast.makeText(context, "您的新浪微博客户端低于v3.0.5,建议升级",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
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
        // Only share type 0 acts. It first passes the activity result to the SSO handler when one
        // exists, then posts a status update with weiboClient and weiboTokenKey.
        // WeiboShareListener handles the outcome.
        switch (shareType) {
            case 0: // 新浪微博
                if (weiboAuthHelper != null) {
                    weiboAuthHelper.authorizeCallBack(requestCode, resultCode, data);
                }
                switch (shareType) {
                    case 0:
                        StatusesAPI updateAPI = new StatusesAPI(weiboClient);
                        updateAPI.update(weiboTokenKey, new WeiboShareListener(this));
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
        // Created and registered on first use only, then reused on later calls.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(activity, wxAppId);
            wxApi.registerApp(wxAppId);
        }

        // If WeChat is not installed, or its supported API level is below 0x21020001, the share
        // ends with a toast before anything is sent.
        if (wxApi.isWXAppInstalled()) {
            if (wxApi.getWXAppSupportAPI() < 0x21020001) {
                Toast.makeText(context, "当前微信版本不支持分享功能，建议升级", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        wxSendApi = WXAPIFactory.createWXAPI(activity, wxAppId);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;

        // The thumbnail is the launcher icon, cast to BitmapDrawable to get its bitmap.
        thumbDrawable = context.getResources().getDrawable(R.drawable.ic_launcher);

        msg.setThumbImage(((BitmapDrawable) thumbDrawable).getBitmap());
        msg.title = title;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes transaction strings differ between requests made in different
        // milliseconds.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type;

        // The request is sent through a second API object created just above, and after that the
        // cached one is unregistered.
        wxSendApi.sendReq(req);
        if (wxApi != null)
            wxApi.unregisterApp();

    }
}
