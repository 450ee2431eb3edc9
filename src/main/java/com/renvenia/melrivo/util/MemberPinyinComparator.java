package com.renvenia.melrivo.util;

import com.renvenia.melrivo.model.RelationEntity;

import java.util.Comparator;

/**
 * Used to sort each group's members by pinyin ascending, null pinyin last.
 */
final class MemberPinyinComparator implements Comparator {

    final com.renvenia.melrivo.util.ContactManager manager;

    MemberPinyinComparator(com.renvenia.melrivo.util.ContactManager contactManager) {
        manager = contactManager;
    }

    public final int compare(Object o1, Object o2) {
        RelationEntity info1 = (RelationEntity) o1;
        RelationEntity info2 = (RelationEntity) o2;
        if (info1.getPinyinString() == null)
            return info2.getPinyinString() == null ? 0 : 1;
        else if (info2.getPinyinString() == null)
            return -1;
        else
            return info1.getPinyinString().compareTo(info2.getPinyinString());

    }
}
