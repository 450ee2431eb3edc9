package com.renvenia.melrivo.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.JiangsuLoginActivity;
import com.renvenia.melrivo.model.ExternalUserInfo_Jiangsu_Auth;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.StringUtils;
import com.loopj.android.http.RequestParams;

/**
 * 江苏新版本：先在 JiangsuLoginActivity 的网页登录，页面交回的字符串作 token，再由 jiangsuNewOauthUrl
 * 换取 app_token（存入 hxId，订购时使用）与用户信息；有订购（OrderJiangsuFragment）。
 */
public class JiangsuNewAccount extends BaseLoginHelper {

    /** true until the web login page has handed back its token */
    public boolean needsLogin = true;

    public JiangsuNewAccount(Context context) {
        super(context);
        loginType = AppModule.JIANGSU_NEW_MOBILE;
        externalUserInfo = new ExternalUserInfo_Jiangsu_Auth();
    }

    /** Opens the web login first; once it has given a token, fetches the user. */
    @Override
    public void refresh(boolean completed) {
        // Until needsLogin is cleared, every refresh only opens the login page and fetches
        // nothing. The completed argument is not read.
        if (needsLogin) {
            Intent intent = new Intent(context, JiangsuLoginActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            checkUpdate();
        }
    }

    /** 认证地址 */
    @Override
    public String getLabel() {
        return ApiUrls.jiangsuNewOauthUrl;
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = new RequestParams();
        // The string from the web page is sent as code, not as token.
        params.put("code", token);
        return params;
    }

    @Override
    protected void onProfileReady() {
        // The cast holds because the constructor sets this model type.
        ExternalUserInfo_Jiangsu_Auth info = (ExternalUserInfo_Jiangsu_Auth) externalUserInfo;
        // A missing or empty app_token keeps the hxId from an earlier reply.
        if (info.data != null && StringUtils.isNotEmpty(info.data.app_token)) {
            hxId = info.data.app_token;
        }
    }

    /** 该地区有订购入口 */
    @Override
    public boolean needsUpdate() {
        return true;
    }
}
