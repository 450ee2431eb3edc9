/*
 * Keeps the confirm button in step with the group name field. After every edit the button is
 * enabled and fully opaque when the text is non-empty, and disabled and half transparent when it
 * is empty. Only afterTextChanged acts; the other two callbacks are left empty.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

final class AddGroupNameWatcher implements TextWatcher {
    final AddGroupActivity activity;

    AddGroupNameWatcher(AddGroupActivity addgroupactivity) {
        activity = addgroupactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (StringUtils.isNotEmpty(editable.toString())) {
            activity.findViewById(R.id.confirm).setEnabled(true);
            activity.findViewById(R.id.confirm).setAlpha(1.0F);
            return;
        } else {
            activity.findViewById(R.id.confirm).setEnabled(false);
            activity.findViewById(R.id.confirm).setAlpha(0.5F);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
