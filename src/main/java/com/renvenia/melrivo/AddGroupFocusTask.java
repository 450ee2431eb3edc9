/*
 * Moves focus to the group name field and opens the soft keyboard for it, as a Runnable meant to
 * be posted and run later.
 */
package com.renvenia.melrivo;

import com.melrivo.teacher.R;

final class AddGroupFocusTask implements Runnable {
    final AddGroupActivity activity;

    AddGroupFocusTask(AddGroupActivity addgroupactivity) {
        activity = addgroupactivity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.group_name_edit).requestFocus();
        AddGroupActivity.showSoftInput2(activity.findViewById(R.id.group_name_edit));
    }
}
