/*
 * Handles the teacher verification request from initServices: copies the certification status into
 * the stored current user and saves that user back.
 */
package com.renvenia.base;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.model.VerifyModel;

final class VerifyCallback
    implements ResultCallback {

    final BaseLoginHelper owner;

VerifyCallback(BaseLoginHelper baseloginhelper)
{
    owner = baseloginhelper;
}

public final void onSuccess(Object obj)
{
    // Answers that are not a VerifyModel leave the stored user untouched.
    if(obj instanceof VerifyModel)
    {
        UserInfo userinfo = AppPrefs.getCurrentUserInfo(owner.context);
        userinfo.setCertify_status(((VerifyModel)obj).result.certify_status);
        AppPrefs.saveUserInfo(owner.context, userinfo);
    }
}

public final void onFailure(Object obj)
{
}
}
