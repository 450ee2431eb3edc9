/*
 * Handles the answer to checkUpdate: on an ExternalUserInfo it stores it, then runs
 * onProfileReady, onLoginSuccess and the listener, in that order; other answers are ignored.
 */
package com.renvenia.base;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.ExternalUserInfo;

final class ExternalUserCallback implements ResultCallback
{
    final BaseLoginHelper owner;

    ExternalUserCallback(BaseLoginHelper loginHelper)
    {
        owner = loginHelper;
    }

    public final void onSuccess(Object obj)
    {
        if(obj instanceof ExternalUserInfo)
        {
            owner.externalUserInfo = (ExternalUserInfo)obj;
            owner.onProfileReady();
            owner.onLoginSuccess(obj);
            owner.self.listener.onSuccess(obj);
        }
    }

    /**
     * Failures skip all saving and only reach the listener.
     */
    public final void onFailure(Object obj)
    {
        owner.self.listener.onFailure(obj);
    }
}
