package com.renvenia.melrivo.data;

import com.melrivo.teacher.R;

/**
 * 年级：小学一至六年级为 1-6，初中为 7-9，高中为 10-12，codes rise with the grade.
 */
public enum GradeLevel {

    /**
     * Codes must stay unique, because fromCode returns the first match. For example, fromCode(9)
     * is CHUZHONG_THREE and fromCode(13) is UNKOWN.
     */
    UNKOWN(0, R.string.grade_unkown),
    XIAOXUE_ONE(1, R.string.grade_xiaoxue_one),
    XIAOXUE_TWO(2, R.string.grade_xiaoxue_two),
    XIAOXUE_THREE(3, R.string.grade_xiaoxue_three),
    XIAOXUE_FOUR(4, R.string.grade_xiaoxue_four),
    XIAOXUE_FIVE(5, R.string.grade_xiaoxue_five),
    XIAOXUE_SIX(6, R.string.grade_xiaoxue_six),
    CHUZHONG_ONE(7, R.string.grade_chuzhong_one),
    CHUZHONG_TWO(8, R.string.grade_chuzhong_two),
    CHUZHONG_THREE(9, R.string.grade_chuzhong_three),
    GAOZHONG_ONE(10, R.string.grade_gaozhong_one),
    GAOZHONG_TWO(11, R.string.grade_gaozhong_two),
    GAOZHONG_THREE(12, R.string.grade_gaozhong_three);

    GradeLevel(final int code, final int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Codes that match no grade return UNKOWN.
     */
    public static GradeLevel fromCode(final int code) {
        // A linear search over thirteen values, so there is no lookup table to keep in step.
        for (final GradeLevel level : values()) {
            if (level.code == code) {
                return level;
            }
        }
        return UNKOWN;
    }

    private final int code;
    private final int labelRes;

    public int getCode() {
        return code;
    }

    /**
     * This id is what a screen passes to getString to show the grade.
     */
    public int getLabelRes() {
        return labelRes;
    }
}
