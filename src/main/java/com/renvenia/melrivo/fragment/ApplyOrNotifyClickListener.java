/*
 * Routes a tap on the apply/notify entry. Pending applications take priority and open the
 * applications list. Only when there are none does a positive notification count open the
 * notification screen, after that count is cleared. With neither, the tap does nothing.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenia.melrivo.ApplingListActivity;
import com.renvenia.melrivo.NotifyActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.ContactManager;

final class ApplyOrNotifyClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ApplyOrNotifyClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        if (ContactManager.getInstance().getApplyingNum(fragment.activity) > 0) {
            Intent intent = new Intent(fragment.activity, ApplingListActivity.class);
            fragment.startActivity(intent);
        } else if (AppPrefs.getNotifyNum(fragment.activity) > 0) {
            // Cleared before leaving, so with no applications and no new notifications a second
            // tap does nothing.
            AppPrefs.setNotifyNum(fragment.activity, 0);
            Intent intent = new Intent(fragment.activity, NotifyActivity.class);
            fragment.startActivity(intent);
        }
    }
}
