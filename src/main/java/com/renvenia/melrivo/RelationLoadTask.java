/*
 * Reloads the contact picker list. Contacts come from ContactManager, and the activity's teachers
 * list is cleared and refilled in place with the entries that pass the filter. The adapter then
 * gets that list, and the content view is shown or hidden depending on whether anything remains.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;

import java.util.ArrayList;

final class RelationLoadTask implements Runnable {
    final LookForTeaActivity activity;
    RelationLoadTask(LookForTeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<RelationEntity> list = ContactManager.getInstance().loadContacts(activity);
        activity.teachers.clear();
        for (RelationEntity temp : list) {
            // 跳过系统账号；未开启聊天时只保留 user_type 为 1 的联系人
            if (!temp.getHx_id().equals("melrivo") && !temp.getHx_id().equals("tongzhi") && (AppConfig.isChatOpen() || temp.getUser_type() == 1)) {
                activity.teachers.add(temp);
            }
        }
        activity.teacherAdapter.setItems(activity.teachers);
        // Example: if every loaded contact is filtered out, teachers is empty and the content view
        // is hidden.
        if (activity.teachers.size() > 0) {
            activity.loadingLayout.content.show();
        } else {
            activity.loadingLayout.content.hide();
        }
    }
}
