/*
 * Long-pressing a contact row shows the group manager panel, but only when the row view carries a
 * tag keyed by the item_group layout id.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melrivo.teacher.R;

final class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactFragment fragment;

    ContactItemLongClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != view.getTag(R.layout.item_group)) {
            fragment.showManagerGroup(view);
        }
        // Returning true consumes the long press on every row, including rows without the tag, so
        // no item click follows it.
        return true;
    }
}
