package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Hebei;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 河北移动：用户信息由 hebeiUserInfoUrl 取得，有订购（OrderHebFragment）。
 */
public class HebeiOpenAccount extends BaseLoginHelper {

    public HebeiOpenAccount(Context context) {
        super(context);
        loginType = AppModule.HEBEI_MOBILE;
        externalUserInfo = new ExternalUserInfo_Hebei();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // Shared with HebeiHuangdianAccount. Here the reply is read into ExternalUserInfo_Hebei.
        return ApiUrls.hebeiUserInfoUrl;
    }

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
