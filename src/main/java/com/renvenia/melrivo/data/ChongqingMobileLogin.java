package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 重庆移动：无专用接口，用户信息由通用 getUserInfoUrl 取得。
 */
public class ChongqingMobileLogin extends BaseLoginHelper {

    public ChongqingMobileLogin(Context context) {
        super(context);
        // Ties this helper to its region. No externalUserInfo is set here, unlike most regions.
        loginType = AppModule.CHONGQING_MOBILE;
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // Shares the general getUserInfoUrl with HubeiAccount and GuizhouAccount.
        return ApiUrls.getUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
