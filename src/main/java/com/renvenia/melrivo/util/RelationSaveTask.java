/*
 * Recomputes the pinyin keys for a batch of contacts on a background thread and writes each one
 * through ContactManager.updateContact. Contacts are reloaded once at the end. The list is cast
 * unchecked, so every element must be a RelationEntity.
 */
package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.model.RelationEntity;

import java.util.ArrayList;

final class RelationSaveTask implements Runnable {
    final ArrayList relations;
    final Context context;

    RelationSaveTask(final ArrayList relations, Context context) {
        this.relations = relations;
        this.context = context;
    }

    @Override
    public final void run() {
        for (RelationEntity relation : (ArrayList<RelationEntity>) relations) {
            String name;
            if (StringUtils.isNotEmpty(relation.getComment_name())) {
                name = relation.getComment_name();
            } else {
                name = relation.getUser_name();
            }
            relation.setHeadletter(PinyinUtil.getFirstLetter(name));
            relation.setPinyinString(PinyinUtil.toPinyin(name));
            ContactManager.getInstance().updateContact(context, relation);
        }
        ContactManager.getInstance().loadContacts(context);
    }
}
