/*
 * Reloads the contacts from ContactManager and resets the contact adapter so it shows all of them.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.util.ContactManager;

import java.util.ArrayList;

final class SearchReloadTask implements Runnable {
    final SearchActivity activity;

    SearchReloadTask(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void run() {
        ArrayList<RelationEntity> arraylist = ContactManager.getInstance().loadContacts(activity);
        // The relations list is refilled in place, so anyone holding that same list object sees
        // the new entries.
        activity.relations.clear();
        activity.relations.addAll(arraylist);
        activity.relationAdapter.setFilterText("");
        activity.relationAdapter.setItems(activity.relations);
        // The adapter is told to redraw after both the filter text and the items are reset.
        activity.relationAdapter.notifyDataSetChanged();
    }
}
