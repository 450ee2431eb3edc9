package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Guangdong;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 广东移动：用户信息由 guangdongUserInfoUrl 取得。
 */
public class GuangdongAccount extends BaseLoginHelper {

    public GuangdongAccount(Context context) {
        super(context);
        loginType = AppModule.GUANGDONG_MOBILE;
        externalUserInfo = new ExternalUserInfo_Guangdong();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // GuangdongLogin uses the same address and model. The two differ only in how the token is
        // obtained.
        return ApiUrls.guangdongUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
