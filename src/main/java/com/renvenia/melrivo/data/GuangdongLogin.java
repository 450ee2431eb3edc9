package com.renvenia.melrivo.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.model.ExternalUserInfo_Guangdong;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 广东（E辅导）：第三方登录。isActivityValid starts the outside sign-in screen for request code 1;
 * its result (LoginGuangdongFragment adds the extra "resultCode") gives the token, and the user is
 * then fetched from guangdongUserInfoUrl.
 */
public class GuangdongLogin extends BaseLoginHelper {

    /** Action of the outside sign-in screen. */
    public static final String ACTION_AUTH = "com.renvenia.melrivo.action.GUANGDONG_AUTH";
    /**
     * The request code given to startActivityForResult. The result has to be matched on the same
     * value.
     */
    public static final int REQUEST_AUTH = 1;

    public GuangdongLogin(Context context) {
        super(context);
        loginType = AppModule.GUANGDONG_EFD;
        externalUserInfo = new ExternalUserInfo_Guangdong();
    }

    /** 有第三方登录 */
    @Override
    public boolean isVerified() {
        return true;
    }

    /** 第三方登录按钮文字 */
    @Override
    public int getRole() {
        return R.string.login_by_guangdong;
    }

    /**
     * Starts the sign-in screen; false when the activity is gone or nothing on the device answers.
     */
    @Override
    public boolean isActivityValid(Activity activity) {
        if (activity == null)
            return false;
        Intent intent = new Intent(ACTION_AUTH);
        // resolveActivity is null when no installed app handles ACTION_AUTH. Starting the screen
        // anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null)
            return false;
        activity.startActivityForResult(intent, REQUEST_AUTH);
        return true;
    }

    /**
     * Takes the token (and chat id) from a successful sign-in result and fetches the user.
     */
    @Override
    public boolean isIntentHandled(Intent intent) {
        // A missing resultCode counts as cancelled. Only RESULT_OK goes on.
        if (intent == null || intent.getIntExtra("resultCode", Activity.RESULT_CANCELED) != Activity.RESULT_OK)
            return false;
        String result = intent.getStringExtra("token");
        // A missing or empty token leaves the current token unchanged and fetches nothing.
        if (StringUtils.isEmpty(result))
            return false;
        token = result;
        // getStringExtra gives null when hx_id is absent, so hxId is then cleared.
        hxId = intent.getStringExtra("hx_id");
        // The token is stored before refresh(false), so the fetch that follows can use it.
        refresh(false);
        return true;
    }

    /** 用户信息地址 */
    @Override
    public String getLabel() {
        return ApiUrls.guangdongUserInfoUrl;
    }

    @Override
    public RequestParams createParams() {
        return tokenParams();
    }
}
