// Stand-in for the Tencent QQ open SDK's entry point (com.tencent.tauth.Tencent), which is not
// served. There is no link to a QQ client here: a share ends as it does on a phone without QQ,
// with the SDK's notice that QQ is not installed and an error reported to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class Tencent {
    /** Error code for "QQ is not installed". */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (activity != null) {
            Toast.makeText(activity, "未安装手机QQ", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装手机QQ", null));
        }
    }
}
