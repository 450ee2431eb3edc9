/*
 * Saves the download address from the update check started in initServices into preferences; a
 * failed check is ignored.
 */
package com.renvenia.base;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.UpdateModel;

final class UpdateCallback implements ResultCallback
{
    final BaseLoginHelper owner;

    UpdateCallback(BaseLoginHelper loginHelper)
    {
        owner = loginHelper;
    }

    public final void onSuccess(Object obj)
    {
        // The cast assumes an UpdateModel answer.
        UpdateModel updatemodel = (UpdateModel)obj;
        AppPrefs.setAppUrl(owner.context, updatemodel.result.down_url);
    }

    public final void onFailure(Object obj)
    {
    }
}
