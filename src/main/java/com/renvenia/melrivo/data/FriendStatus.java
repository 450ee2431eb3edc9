package com.renvenia.melrivo.data;

/**
 * 好友关系，值与 relation_type 相同
 */
public enum FriendStatus {

    NORELATION(0),
    APPLING(1),
    /**
     * These numbers must keep matching relation_type. The constant order can change, because
     * lookup goes by value.
     */
    FRIEND(2);

    FriendStatus(final int value) {
        this.value = value;
    }

    /**
     * Values that match no status return NORELATION.
     */
    public static FriendStatus fromValue(final int value) {
        for (final FriendStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        // Any code with no match, for example 3 or -1, reads as NORELATION instead of failing.
        return NORELATION;
    }

    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * Same value as getValue; the relation request sends it under this name.
     */
    public int getCode() {
        return value;
    }
}
