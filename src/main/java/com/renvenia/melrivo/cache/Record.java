package com.renvenia.melrivo.cache;

/**
 * One cached value under a short key, stamped with the id of the RecordMap owner holding it.
 * Records are equal when key, owner and value are equal.
 */
final class Record {

    private final short key;
    private final Object value;
    /**
     * Starts at 0 until setOwnerId. It takes part in equals and hashCode, so set it before putting
     * the record in a hash collection.
     */
    private int ownerId;

    Record(short key, Object value) {
        this.key = key;
        this.value = value;
    }

    final short getKey() {
        return key;
    }

    final Object getValue() {
        return value;
    }

    final int getOwnerId() {
        return ownerId;
    }

    final void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Record)) {
            return false;
        }
        Record r = (Record) o;
        return key == r.key && ownerId == r.ownerId
                && (value == null ? r.value == null : value.equals(r.value));
    }

    @Override
    public final int hashCode() {
        // With key 2, owner 5 and a null value this gives 31 * (31*2 + 5) = 2077.
        return 31 * (31 * key + ownerId) + (value == null ? 0 : value.hashCode());
    }
}
