package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_MobileGroup;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 移动集团：用户信息由通用 getUserInfoUrl 取得，有订购（OrderMgFragment，计费页）。
 */
public class MobileGroupAccount extends BaseLoginHelper {

    public MobileGroupAccount(Context context) {
        super(context);
        loginType = AppModule.MOBILE_GROUP;
        externalUserInfo = new ExternalUserInfo_MobileGroup();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.getUserInfoUrl;
    }

    /**
     * Sends only the token params; unlike the Shaanxi and Shanxi helpers, no password is added
     * even when one is set.
     */
    @Override
    public RequestParams createParams() {
        return tokenParams();
    }

    /** 该地区有订购入口 */
    @Override
    public boolean needsUpdate() {
        return true;
    }
}
