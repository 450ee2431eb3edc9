/*
 * Reloads contact data into the contact fragment's lists, first refreshing the application badge.
 * For a parent, it replaces the flat relation list from loadContacts and updates the empty state.
 * For a teacher, it refills the grouped list from loadGroups, installs a new RelationAdapter2 and
 * also refreshes the flat list when one exists. It writes fragment fields and views directly, so
 * it must run on the main thread.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.melrivo.adapter.RelationAdapter2;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;

import java.util.ArrayList;

/**
 * 重新加载好友数据
 */
final class LoadRelationsRunnable implements Runnable {
    final ContactFragment fragment;

    LoadRelationsRunnable(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshApplyBadge();
        if (AppConfig.isParent()) {
            ArrayList<RelationEntity> result = ContactManager.getInstance().loadContacts(fragment.activity);
            fragment.relationList.clear();
            fragment.relationList.addAll(result);
            fragment.relationAdapter.setItems(fragment.relationList);

            fragment.updateEmptyState();
        } else {
            fragment.teacherList.clear();
            fragment.teacherList.addAll(ContactManager.getInstance().loadGroups(fragment.activity));
            // A new adapter on each run leaves every group collapsed; only the first load expands
            // them again.
            fragment.teacherAdapter = new RelationAdapter2(fragment.activity);
            fragment.teacherAdapter.setData(fragment.teacherList);
            fragment.teacherListView.setAdapter(fragment.teacherAdapter);
            if (fragment.firstShow) {// 第一次加载的时候，展开教师列表
                // Cleared before expanding, so later reloads keep all groups collapsed.
                fragment.firstShow = false;
                for (int i = 0; i < fragment.teacherAdapter.getGroupCount(); i++) {
                    fragment.teacherListView.expandGroup(i);
                }
            }

            // The flat list exists only in the parent layout, so a teacher has no relationList.
            if (fragment.relationList != null) {
            ArrayList<RelationEntity> result = ContactManager.getInstance().loadContacts(fragment.activity);
            fragment.relationList.clear();
            fragment.relationList.addAll(result);
            fragment.relationAdapter.setItems(fragment.relationList);
            }
        }
    }
}
