package com.renvenia.melrivo.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenia.melrivo.model.Group;

final class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactFragment fragment;

    ContactChildClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(
            ExpandableListView expandableListView, View view, int i, int i2, long l) {
        // i is the group index and i2 the member within it; the member string is used as the uid
        // to open.
        String uid = ((Group) fragment.teacherList.get(i)).members.get(i2);
        ContactFragment.openRelation(fragment, uid);
        return true;
    }
}
