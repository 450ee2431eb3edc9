package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Shaanxi;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 陕西移动：由 shaanxiAuthUrl 认证用户。
 */
public class ShaanxiAccount extends BaseLoginHelper {

    public ShaanxiAccount(Context context) {
        super(context);
        loginType = AppModule.SHAANXI_MOBILE;
        externalUserInfo = new ExternalUserInfo_Shaanxi();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.shaanxiAuthUrl;
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = tokenParams();
        // The password goes along only when one is set; without it the request carries just the
        // token params.
        if (password != null)
            params.put("password", password);
        return params;
    }
}
