/*
 * Receives the outcome of the chat logout started by logoutAll; success and error are only logged,
 * and progress is ignored.
 */
package com.renvenia.base;

import com.easemob.EMCallBack;
import com.renvenia.melrivo.util.LogUtil;

final class LogoutCallback
    implements EMCallBack {

    final BaseLoginHelper owner;

LogoutCallback(BaseLoginHelper baseloginhelper)
{
    owner = baseloginhelper;
}

public final void onError(int i, String s)
{
    LogUtil.debug("huanxin", "huanxin error");
}

public final void onProgress(int i, String s)
{
}

public final void onSuccess()
{
    LogUtil.debug("huanxin", "logout success");
}
}
