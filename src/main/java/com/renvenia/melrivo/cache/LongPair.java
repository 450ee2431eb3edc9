/*
 * Immutable pair of longs whose equality, hash and first/second text all use both values, so it
 * works as a composite map key.
 */
package com.renvenia.melrivo.cache;

public final class LongPair {

    private final long first;
    private final long second;

    public LongPair(long f, long s) {
        first = f;
        second = s;
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof LongPair) {
            LongPair op = (LongPair) o;
            return first == op.first && second == op.second;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to 32 bits by XOR of its halves, then the two are combined as 31*h +
        // g; the pair (1, 2) hashes to 31*1 + 2 = 33.
        int h = (int) (first ^ (first >>> 32));
        return 31 * h + (int) (second ^ (second >>> 32));
    }

    @Override
    public final String toString() {
        return first + "/" + second;
    }
}
