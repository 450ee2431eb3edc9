package com.renvenia.melrivo.util;

import com.renvenia.melrivo.model.RelationEntity;

import java.util.Comparator;

/**
 * Orders by pinyin string; entries with null pinyin sort after others, and two nulls compare as
 * equal.
 */
final class ContactPinyinComparator implements Comparator {

    final com.renvenia.melrivo.util.ContactManager manager;

    ContactPinyinComparator(com.renvenia.melrivo.util.ContactManager contactManager) {
        manager = contactManager;
    }

    public final int compare(Object o1, Object o2) {
        RelationEntity entity1 = (RelationEntity) o1;
        RelationEntity entity2 = (RelationEntity) o2;
        if (entity1.getPinyinString() == null)
            return entity2.getPinyinString() == null ? 0 : 1;
        else if (entity2.getPinyinString() == null)
            return -1;
        else
            return entity1.getPinyinString().compareTo(entity2.getPinyinString());

    }
}
