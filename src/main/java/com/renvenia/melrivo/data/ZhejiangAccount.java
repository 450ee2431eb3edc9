package com.renvenia.melrivo.data;

import android.content.Context;
import android.net.Uri;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.account.RequestMethod;
import com.renvenia.melrivo.model.ExternalUserInfo_Zhejiang;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.loopj.android.http.RequestParams;

/**
 * 浙江移动：用户与计费信息由 chargeInfoUrl 取得。
 */
public class ZhejiangAccount extends BaseLoginHelper {

    public ZhejiangAccount(Context context) {
        super(context);
        loginType = AppModule.ZHEJIANG_MOBILE;
        externalUserInfo = new ExternalUserInfo_Zhejiang();
    }

    /** 用户信息地址；GET, so the token rides in the query string */
    @Override
    public String getLabel() {
        // A null token becomes an empty token= value; Uri.encode keeps characters such as & or =
        // in the token from breaking the query.
        String url = ApiUrls.chargeInfoUrl + "?token=" + Uri.encode(token == null ? "" : token);
        // hx_id is appended only when set.
        if (hxId != null)
            url = url + "&hx_id=" + Uri.encode(hxId);
        return url;
    }

    /**
     * Returns the request method; GET matches the query-string URL built in getLabel.
     */
    @Override
    public int getThemeId() {
        return RequestMethod.GET;
    }

    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
