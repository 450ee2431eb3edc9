/*
 * Handles the result of loading contacts. On success, it casts the result to GetContactModel and
 * shows an empty-contacts toast when the model has no result or no groups. It then saves the model
 * through ContactSyncLauncher whether or not it was empty. On failure, it shows the message itself
 * when it is a String, or a generic failure text otherwise.
 */
package com.renvenia.melrivo.fragment;

import android.widget.Toast;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.util.ContactSyncLauncher;
import com.melrivo.teacher.R;

final class ContactLoadCallback implements ResultCallback {
    final ContactFragment fragment;

    ContactLoadCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any result that is not a GetContactModel throws ClassCastException here.
        GetContactModel model = (GetContactModel) result;
        if (model.result == null || model.result.groups.size() == 0) {// 返回联系人为0
            Toast.makeText(fragment.activity, fragment.getString(R.string.get_relations_empty), Toast.LENGTH_LONG).show();
        }
        ContactSyncLauncher.saveContactModel(fragment.activity, model);
    }

    @Override
    public final void onFailure(Object result) {
        if (result instanceof String) {
            Toast.makeText(fragment.activity, String.valueOf(result), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.get_relations_fail), Toast.LENGTH_LONG).show();
        }
    }
}
