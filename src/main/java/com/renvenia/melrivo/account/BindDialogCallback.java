/*
 * Dialog actions for a failed bind. Confirm starts a new bind with the same context, which can
 * fail and show the dialog again. Cancel finishes the HomeActivity instance.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.util.DialogCallback;

final class BindDialogCallback
    implements DialogCallback
{

    final BindCallback parent;

    BindDialogCallback(BindCallback bindcallback)
    {
        parent = bindcallback;
    }

    @Override
    public final void onCancel()
    {
        HomeActivity.getInstance().finish();
    }

    @Override
    public final void onConfirm()
    {
        DeviceBootstrap.bindDevice(parent.context);
    }
}
