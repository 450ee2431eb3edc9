package com.renvenia.melrivo.data;

import android.content.Context;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.util.AppModule;

/**
 * E辅导自有账号体系（MEFD、MEJS、MSD、MEHB、MTJ、MSH）：手机号加密码，登录由 AccountApi.loginWithPassword
 * 完成，结果经 onLoginSuccess 保存；无订购入口，无第三方登录。
 */
public class MelrivoLogin extends BaseLoginHelper {

    public MelrivoLogin(Context context) {
        super(context);
        // The factory sets the exact module (one of the six this class serves) after creating it.
        loginType = AppModule.EFD_USER;
    }
}
