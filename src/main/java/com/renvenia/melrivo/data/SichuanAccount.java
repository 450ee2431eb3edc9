package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Sichuan;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 四川移动：用户信息由 sichuanUserInfoUrl 取得。
 */
public class SichuanAccount extends BaseLoginHelper {

    public SichuanAccount(Context context) {
        super(context);
        loginType = AppModule.SICHUAN_MOBILE;
        externalUserInfo = new ExternalUserInfo_Sichuan();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.sichuanUserInfoUrl;
    }

    /**
     * Token params alone; no password is added here, even when one is set on the helper.
     */
    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
