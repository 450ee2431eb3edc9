/*
 * Runs off the main thread to normalise a fetched contact model, enrich every member and persist
 * the result. Members of the group with id 0 move into a fresh default group placed first. Every
 * member is then stamped with its group's id and name and given pinyin sort keys and the other
 * party's id. Finally each group is sorted by pinyin, the whole model is saved as JSON, and
 * ContactManager reloads.
 */
package com.renvenia.melrivo.util;

import android.content.Context;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ContactData;
import com.renvenia.melrivo.data.ContactRecord;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.RelationEntity;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

final class ContactSaveTask implements Runnable {
    final GetContactModel contactModel;
    final Context context;

    ContactSaveTask(final GetContactModel contactModel, Context context) {
        this.contactModel = contactModel;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayList<RelationEntity> data = new ArrayList<RelationEntity>();
        // A missing result or group list is replaced with an empty one, so the steps below always
        // have a list to walk.
        if (contactModel.result == null) {
            contactModel.result = new GetContactModel().new ContactModel();
        }
        if (contactModel.result.groups == null) {
            contactModel.result.groups = new ArrayList<Group>();
        }

        Group group = new Group();
        group.group_id = 0;
        group.group_name = context.getString(R.string.default_group_name);
        // Removing inside the for-each works only because the loop breaks right after. If no group
        // has id 0, the default group keeps null members and contributes nothing.
        for (Group g : contactModel.result.groups) {
            if (g.group_id == 0) {
                group.members = g.members;
                contactModel.result.groups.remove(g);
                break;
            }
        }
        contactModel.result.groups.add(0, group);
        for (Group g : contactModel.result.groups) {
            if (g.members != null) {
                for (RelationEntity relation : g.members) {
                    relation.setGroup_id(g.group_id);
                    relation.setGroup_name(g.group_name);
                }
                data.addAll(g.members);
            }
        }

        for (RelationEntity relation : data) {
            String name;
            // The display name is the comment name when it is not empty, otherwise the user name;
            // both pinyin keys derive from it.
            if (StringUtils.isNotEmpty(relation.getComment_name())) {
                name = relation.getComment_name();
            } else {
                name = relation.getUser_name();
            }
            relation.setHeadletter(PinyinUtil.getFirstLetter(name));
            relation.setPinyinString(PinyinUtil.toPinyin(name));
            // Example: with own id 7, fans 7 and star 12 give efd 12, and fans 12 and star 7 also
            // give 12.
            if (relation.getFans_efd_id() == AppPrefs.getEfdId(context)) {
                relation.setEfd_id(relation.getStar_efd_id());
            } else {
                relation.setEfd_id(relation.getFans_efd_id());
            }
            // 使每个relation都带有对方的efd_id
        }
        ContactRecord contact = new ContactRecord();
        contact.myId = AppPrefs.getEfdId(context);
        if (contactModel != null) {
            for (Group g : contactModel.result.groups) {
                if (g.members != null) {
                    Collections.sort(g.members, new PinyinComparator2(this)); // 根据拼音进行组内部排序
                }
            }
            contact.myData = new Gson().toJson(contactModel);
        }
        // The save must finish before the reload, so ContactManager reads the new record.
        ContactData.saveContact(context, contact);
        ContactManager.getInstance().loadContacts(context);
    }
}
