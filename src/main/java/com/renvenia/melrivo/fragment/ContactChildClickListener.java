package com.renvenia.melrivo.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenia.melrivo.model.RelationEntity;

final class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactFragment fragment;

    ContactChildClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(
            ExpandableListView expandableListView, View view, int i, int i2, long l) {
        // i is the group index and i2 the member within it; that member is opened.
        RelationEntity entity = fragment.teacherList.get(i).members.get(i2);
        fragment.openRelation(entity);
        return true;
    }
}
