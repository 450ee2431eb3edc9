package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Shanxi;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 山西移动：由 shanxiAuthUrl 认证用户。
 */
public class ShanxiAccount extends BaseLoginHelper {

    public ShanxiAccount(Context context) {
        super(context);
        loginType = AppModule.SHANXI_MOBILE;
        externalUserInfo = new ExternalUserInfo_Shanxi();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.shanxiAuthUrl;
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = tokenParams();
        // Adds the password only when one is set, so a token-only login still sends a valid
        // request.
        if (password != null)
            params.put("password", password);
        return params;
    }
}
