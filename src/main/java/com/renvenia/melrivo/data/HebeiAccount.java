package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Gansu;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 甘肃移动（类名沿用 Hebei）：由 ganshuAuthUrl 认证用户，MobileQueryBizResult.result 为 "D" 时通过。
 */
public class HebeiAccount extends BaseLoginHelper {

    public HebeiAccount(Context context) {
        super(context);
        loginType = AppModule.GANSU_MOBILE;
        externalUserInfo = new ExternalUserInfo_Gansu();
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        // Tied to loginType GANSU_MOBILE and ExternalUserInfo_Gansu, whatever the class name says.
        return ApiUrls.ganshuAuthUrl;
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = tokenParams();
        // password is sent only when set, as in GuizhouAccount.
        if (password != null)
            params.put("password", password);
        return params;
    }
}
