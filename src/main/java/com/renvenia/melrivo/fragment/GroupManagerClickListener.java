/*
 * Hides the group manager overlay and its panel, then opens GroupManagerActivity from the
 * fragment's activity. INVISIBLE keeps both views' layout space, unlike GONE.
 */
package com.renvenia.melrivo.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenia.melrivo.GroupManagerActivity;

final class GroupManagerClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    GroupManagerClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.managerLayout.setVisibility(View.INVISIBLE);
        fragment.managerGroup.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(fragment.activity, GroupManagerActivity.class);
        fragment.activity.startActivity(intent);
    }
}
