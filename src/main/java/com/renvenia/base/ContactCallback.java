/*
 * Stores the contact list answered to the contacts request from initServices; a failure is
 * ignored.
 */
package com.renvenia.base;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.util.ContactSyncLauncher;

final class ContactCallback
    implements ResultCallback {

    final BaseLoginHelper owner;

ContactCallback(BaseLoginHelper baseloginhelper)
{
    owner = baseloginhelper;
}

public final void onSuccess(Object obj)
{
    // The cast assumes a GetContactModel answer.
    GetContactModel getcontactmodel = (GetContactModel)obj;
    ContactSyncLauncher.saveContactModel(owner.context, getcontactmodel);
}

public final void onFailure(Object obj)
{
}
}
