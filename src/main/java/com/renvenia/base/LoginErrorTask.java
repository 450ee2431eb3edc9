/*
 * Shows a short toast joining the login-failed text with the chat server's error message, run on
 * the UI thread.
 */
package com.renvenia.base;

import android.widget.Toast;

import com.melrivo.teacher.R;

final class LoginErrorTask
    implements Runnable {

    final String error;
    final LoginCallback parent;

LoginErrorTask(LoginCallback logincallback, String s)
{
    parent = logincallback;
    error = s;
}

public final void run()
{
    Toast.makeText(parent.context, parent.context.getString(R.string.Login_failed) + error, Toast.LENGTH_SHORT).show();
}
}
