package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Jiangsu;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.StringUtils;
import com.loopj.android.http.RequestParams;

/**
 * 江苏移动：用户信息由 jiangsuUserInfoUrl 取得；返回的 app_token 存入 hxId，订购（OrderJiangsuFragment）
 * 以它作 app_token。
 */
public class JiangsuAccount extends BaseLoginHelper {

    public JiangsuAccount(Context context) {
        super(context);
        loginType = AppModule.JIANGSU_MOBILE;
        externalUserInfo = new ExternalUserInfo_Jiangsu();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.jiangsuUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        // Builds its own parameters instead of tokenParams, so it can add app_token.
        RequestParams params = new RequestParams();
        params.put("token", token);
        // app_token exists only after a profile reply has given one. Until then only the token is
        // sent.
        if (hxId != null)
            params.put("app_token", hxId);
        return params;
    }

    @Override
    protected void onProfileReady() {
        // The cast holds because the constructor sets this model type.
        ExternalUserInfo_Jiangsu info = (ExternalUserInfo_Jiangsu) externalUserInfo;
        // A missing or empty app_token keeps the hxId from an earlier reply.
        if (info.UserInfoResult != null && StringUtils.isNotEmpty(info.UserInfoResult.app_token)) {
            hxId = info.UserInfoResult.app_token;
        }
    }

    /** 该地区有订购入口 */
    @Override
    public boolean needsUpdate() {
        return true;
    }
}
