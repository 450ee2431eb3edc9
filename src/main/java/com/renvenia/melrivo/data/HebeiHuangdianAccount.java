package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.UserInfo_Hebei_Huangdian_External_User;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 河北（黄店）：与河北移动同一用户信息地址，用户数据在 data 中。
 */
public class HebeiHuangdianAccount extends BaseLoginHelper {

    public HebeiHuangdianAccount(Context context) {
        super(context);
        loginType = AppModule.HEBEI_HUANGDIAN_MOBILE;
        externalUserInfo = new UserInfo_Hebei_Huangdian_External_User();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // HebeiOpenAccount uses this address too, but reads a different model and returns true
        // from needsUpdate. This class keeps the inherited needsUpdate.
        return ApiUrls.hebeiUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
