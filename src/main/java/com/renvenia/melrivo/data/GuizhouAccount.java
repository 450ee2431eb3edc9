package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_GuiZhou;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 贵州移动：用户信息由通用 getUserInfoUrl 取得。
 */
public class GuizhouAccount extends BaseLoginHelper {

    public GuizhouAccount(Context context) {
        super(context);
        loginType = AppModule.GUIZHOU_MOBILE;
        externalUserInfo = new ExternalUserInfo_GuiZhou();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // The same general address as ChongqingMobileLogin and HubeiAccount. Only this region adds
        // the password.
        return ApiUrls.getUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = tokenParams();
        // password is sent only when set. A token-only login sends none.
        if (password != null)
            params.put("password", password);
        return params;
    }
}
