/*
 * Opens the relation behind a tapped row of the flat contact list. The fragment's relation adapter
 * turns the row position into an entity, which is passed to openRelation.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactFragment fragment;

    ContactItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openRelation(fragment.relationAdapter.getEntityAt(position));
    }
}
