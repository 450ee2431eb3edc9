/*
 * Orders contacts by pinyin string with nulls last. Two nulls are equal; otherwise
 * String.compareTo decides, so "li" sorts before "wang" and both sort before a null entry.
 */
package com.renvenia.melrivo.util;

import com.renvenia.melrivo.model.RelationEntity;

import java.util.Comparator;

final class PinyinComparator2 implements Comparator {
    final ContactSaveTask task;

    PinyinComparator2(ContactSaveTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (((RelationEntity) o1).getPinyinString() == null) {
            return ((RelationEntity) o2).getPinyinString() == null ? 0 : 1;
        } else if (((RelationEntity) o2).getPinyinString() == null) {
            return -1;
        }
        return ((RelationEntity) o1).getPinyinString().compareTo(((RelationEntity) o2).getPinyinString());
    }

}
