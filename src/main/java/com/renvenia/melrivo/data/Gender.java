/*
 * Maps a stored integer gender code to a constant that carries its drawable icon. fromValue
 * returns UNKOWN, with the myphoto drawable, for any code not listed, such as 0.
 */
package com.renvenia.melrivo.data;

import com.melrivo.teacher.R;

public enum Gender {

    UNKOWN(-1, R.drawable.myphoto),
    Male(1, R.drawable.boy),
    Female(2, R.drawable.girl);

    Gender(final int value, final int iconRes) {
        this.value = value;
        this.iconRes = iconRes;
    }

    /**
     * The scan is linear over three constants, and the first constant whose value equals the code
     * wins.
     */
    public static Gender fromValue(final int value) {
        for (final Gender gender : values()) {
            if (gender.value == value) {
                return gender;
            }
        }
        return UNKOWN;
    }

    private int value = -1;
    private int iconRes = -1;

    public int getValue() {
        return value;
    }

    public int getIconRes() {
        return iconRes;
    }
}
