/*
 * Maps stored integer fee flags to constants. fromValue scans the constants in order and returns
 * UNKOWN for any unmatched number, so 5 and -1 both give UNKOWN.
 */
package com.renvenia.melrivo.data;

public enum FeeStatus {

    UNKOWN(-1),
    FEE(1),
    UNFEE(0);

    FeeStatus(final int value) {
        this.value = value;
    }

    public static FeeStatus fromValue(final int value) {
        for (final FeeStatus feeStatus : values()) {
            if (feeStatus.value == value) {
                return feeStatus;
            }
        }
        return UNKOWN;
    }

    private int value = -1;

    public int getValue() {
        return value;
    }


}
