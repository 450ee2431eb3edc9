/*
 * Sorts Pair<Long, EMConversation> entries by their Long key, largest first. For keys 5 and 9,
 * compare(pair5, pair9) returns 1, so 9 sorts ahead of 5; equal keys return 0.
 */
package com.renvenia.melrivo.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

final class HuanXinMessageComparator implements Comparator {
    final HuanXinChatFragment fragment;

    HuanXinMessageComparator(HuanXinChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Pair<Long, EMConversation> con1 = (Pair<Long, EMConversation>) o1;
        Pair<Long, EMConversation> con2 = (Pair<Long, EMConversation>) o2;
        return con1.first.longValue() == con2.first.longValue()
                ? 0
                : con2.first > con1.first ? 1 : -1;
    }
}
