package com.renvenia.melrivo.data;

/**
 * 学校阶段，值与 school_kind 相同
 */
public enum SchoolStage {

    /**
     * Numbers must stay equal to the school_kind values.
     */
    UNKOWN(0),
    PRIMARY_SHCOOL(1),
    SECONDARY_SHCOOL(2);

    SchoolStage(final int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
