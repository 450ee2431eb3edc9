package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Fujian;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 福建移动：账号密码登录走 AccountApi.loginWithType；用户信息由 fujianGetUserInfoUrl 取得，有订购（OrderFjFragment）。
 */
public class FujianAccount extends BaseLoginHelper {

    public FujianAccount(Context context) {
        super(context);
        loginType = AppModule.FUJIAN_MOBILE;
        externalUserInfo = new ExternalUserInfo_Fujian();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // The reply is read into ExternalUserInfo_Fujian, set in the constructor.
        return ApiUrls.fujianGetUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        // Sends only the token parameters; no password is added, unlike GuizhouAccount.
        return tokenParams();
    }

    /** 该地区有订购入口 */
    @Override
    public boolean needsUpdate() {
        return true;
    }
}
