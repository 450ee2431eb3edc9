/*
 * Runs on the UI thread after chat login worked but loading groups or conversations failed: logs
 * the chat helper out without a callback and shows a long toast.
 */
package com.renvenia.base;

import android.widget.Toast;

import com.renvenia.melrivo.EDUApplication;
import com.melrivo.teacher.R;

final class LoginFailureTask
    implements Runnable {

    final LoginCallback parent;

LoginFailureTask(LoginCallback logincallback)
{
    parent = logincallback;
}

public final void run()
{
    EDUApplication.getInstance();
    EDUApplication.hxHelper.logout(null);
    Toast.makeText(parent.context, R.string.login_failure_failed, Toast.LENGTH_LONG).show();
}
}
