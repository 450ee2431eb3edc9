/*
 * Handles the chat login started by initServices: errors show a toast, and success records the
 * credentials, loads groups and conversations and sets the nickname.
 */
package com.renvenia.base;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.LogUtil;

final class LoginCallback
    implements EMCallBack {

    final BaseLoginHelper owner;
    final Context context;

LoginCallback(BaseLoginHelper baseloginhelper, Context context1)
{
    owner = baseloginhelper;
    context = context1;
}

public final void onError(int i, String s)
{
    // The toast is posted through runOnUiThread, so the context given here must be an Activity.
    LogUtil.debug("huanxin", "loging error " + s);
    ((Activity)context).runOnUiThread(new LoginErrorTask(this, s));
}

public final void onProgress(int i, String s)
{
}

public final void onSuccess()
{
    LogUtil.debug("huanxin", "login success");
    // Saves the chat id and password used for this login in the application's chat helper.
    EDUApplication.getInstance();
    EDUApplication.hxHelper.setHXId(AppPrefs.getHuanxinId(context));
    EDUApplication.getInstance();
    EDUApplication.hxHelper.setPassword(AppPrefs.getHuanxinPwd(context));
    // If loading groups or conversations throws, the failure task logs out of chat and the
    // nickname update is skipped.
    try
    {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }
    catch(Exception exception)
    {
        ((Activity)context).runOnUiThread(new LoginFailureTask(this));
        return;
    }
    // Sets the chat nickname to the stored user name; a false result is only logged.
    if(!EMChatManager.getInstance().updateCurrentUserNick(AppPrefs.getUserName(context))) {
        LogUtil.debug("huanxin", "update current user nick fail");
    }
}
}
