package com.renvenia.melrivo.account;

import android.content.Context;

import com.renvenia.melrivo.util.UiHelper;

/**
 * Receives the outcome of a device bind. On failure it shows a dialog whose confirm action retries
 * the bind. On success it loads subjects and fires a problem fetch whose result is discarded.
 */
final class BindCallback
    implements ResultCallback
{

    final Context context;

    BindCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onFailure(Object obj)
    {
        UiHelper.createDialog(4, "\u7ED1\u5B9A\u8BBE\u5907\u5931\u8D25\uFF0C\u8BF7\u8FDE\u63A5\u7F51\u7EDC\u540E\u91CD\u65B0\u7ED1\u5B9A", context, new BindDialogCallback(this));
    }

    @Override
    public final void onSuccess(Object obj)
    {
        try
        {
            DeviceBootstrap.loadSubjects(context);
            ProblemApi problemapi = new ProblemApi(context);
            NoOpCallback noopcallback = new NoOpCallback();
            problemapi.setCallback(noopcallback);
            // Any exception from these follow-up requests is swallowed, so it never propagates out
            // of onSuccess.
            problemapi.fetchProblems(false, true, null, 9);
        }
        catch(Exception exception) { }
    }
}
