/*
 * Converts Chinese text to pinyin through pinyin4j, using only the first reading of each
 * character. getFirstLetter gives an uppercase index letter for a name, and toPinyin spells out a
 * whole string.
 */
package com.renvenia.melrivo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    /**
     * 获取拼音的首字母, 非拼音求首字母, 非字母返回 "#" 对于多音字只考虑了第一个音
     */
    public static String getFirstLetter(String rawName) {

        String first = "#";

        // A null or empty name gets "#".
        if (rawName == null || rawName.equals("")) {
            first = "#";
        } else {

            char c = rawName.charAt(0);
            String[] pys = PinyinHelper.toHanyuPinyinStringArray(c);

            if (pys == null) {
                // Without a pinyin reading, ASCII lowercase is shifted to uppercase ('b' becomes
                // 'B'); any other character, such as a digit or symbol, yields "#".
                if (c >= 'a' && c <= 'z') {
                    c -= ('a' - 'A');
                }
                if (c >= 'A' && c <= 'Z') {
                    first = String.valueOf(c);
                } else {
                    first = "#";
                }
            } else {
                // Subtracting 32 uppercases the first letter of the lowercase reading: for 王 the
                // reading starts with 'w', which is 119, and 119 - 32 = 87, which is 'W'.
                first = String.valueOf((char) (pys[0].charAt(0) - 32));
            }

            if (first == null) {
                first = "?";
            }

        }

        return first;

    }

    public static String toPinyin(String chinese) {

        if (chinese == null || chinese.equals("")) {
            return "";
        }

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String output = "";

        try {

            for (int i = 0; i < chinese.length(); i++) {
                char c = chinese.charAt(i);
                // Readings are uppercase, without tones, and joined with no separator. Characters
                // without a reading are kept and uppercased, so "张a1" gives "ZHANGA1".
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(c,
                        defaultFormat);
                if (temp == null) {
                    output += String.valueOf(c).toUpperCase();// 不认识的字符保持原样，并且转成大写
                } else {
                    output += temp[0];
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a bad format combination the whole input is returned unchanged, and whatever was
            // built so far is discarded.
            output = chinese;
        }

        return output;
    }

}
