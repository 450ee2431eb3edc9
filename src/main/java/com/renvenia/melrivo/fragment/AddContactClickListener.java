/*
 * Handles the add-contact tap. A parent account whose stored user info has a school id below zero
 * gets the complete-school prompt instead; everyone else goes to the user search screen, started
 * for a result.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.SearchUserActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.AppConfig;

final class AddContactClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    AddContactClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppPrefs.getCurrentUserInfo(fragment.activity).getSchool_id() < 0 && AppConfig.isParent()) {// 家长无学校信息时
            fragment.showCompleteSchoolTip((BaseFragmentActivity) fragment.activity);
        } else {
            Intent intent = new Intent();
            // The result returns to the activity's onActivityResult under request code 500, not to
            // the fragment.
            intent.setClass(fragment.activity, SearchUserActivity.class);
            ((Activity) fragment.activity).startActivityForResult(intent, 500);
        }
    }
}
