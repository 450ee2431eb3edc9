/*
 * Handles a tap on the applications entry. With a notification count of zero or less, it opens the
 * pending-applications list. Otherwise it clears the count and opens the notification screen. In
 * both cases the fragment's application badge is refreshed afterwards.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenia.melrivo.ApplingListActivity;
import com.renvenia.melrivo.NotifyActivity;
import com.renvenia.melrivo.cache2.AppPrefs;

final class ApplyNotifyClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ApplyNotifyClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppPrefs.getNotifyNum(fragment.activity) <= 0) {
            Intent intent = new Intent(fragment.activity, ApplingListActivity.class);
            fragment.startActivity(intent);
        } else {
            // Zeroing the count means the next tap opens the applications list unless new
            // notifications arrive.
            AppPrefs.setNotifyNum(fragment.activity, 0);
            Intent intent = new Intent(fragment.activity, NotifyActivity.class);
            fragment.startActivity(intent);
        }
        fragment.refreshApplyBadge();
    }
}
