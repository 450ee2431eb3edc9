/*
 * Orders strings by the pinyin of their Chinese characters, one character at a time, using
 * pinyin4j's first reading of each character.
 */
package com.renvenia.melrivo.util;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

// 按照汉字拼音顺序排序
public final class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {

        // Both arguments must be Strings; anything else throws ClassCastException.
        return comparePinyin((String) lhs, (String) rhs);

    }

    /**
     * 逐字比较：相同字符跳过，不同时按首个拼音比较，取不到拼音时按字符编码比较
     */
    public static int comparePinyin(String lhs, String rhs) {

        for (int i = 0; i < lhs.length() && i < rhs.length(); i++) {

            int lhsChar = lhs.charAt(i);
            int rhsChar = rhs.charAt(i);

            if (Character.isSupplementaryCodePoint(lhsChar)
                    || Character.isSupplementaryCodePoint(rhsChar)) {
                i++;
            }

            if (lhsChar == rhsChar) {
                continue;
            }

            if (Character.isSupplementaryCodePoint(lhsChar)
                    || Character.isSupplementaryCodePoint(rhsChar)) {
                return lhsChar - rhsChar;
            }

            // Characters with the same first reading, such as 张 and 章, fall through so the loop
            // moves on; two such names of equal length compare as 0. Otherwise, "zhang" against
            // "li" makes 李 sort before 张.
            String lhsPy = firstPinyin((char) lhsChar);
            String rhsPy = firstPinyin((char) rhsChar);

            if (lhsPy == null || rhsPy == null) {
                // A character with no pinyin, such as a Latin letter or a digit, is compared by
                // its char code.
                return lhsChar - rhsChar;
            }

            if (!lhsPy.equals(rhsPy)) {
                return lhsPy.compareTo(rhsPy);
            }

        }

        // All compared characters matched, so the shorter string sorts first: "ab" comes before
        // "abc".
        return lhs.length() - rhs.length();

    }

    private static String firstPinyin(char chinese) {
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chinese);
        if (pinyinArray == null) {
            return null;
        } else {
            return pinyinArray[0];
        }
    }

}
