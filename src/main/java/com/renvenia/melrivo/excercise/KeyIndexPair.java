/*
 * Mutable pair that ties a long key to an int index; both fields are public.
 */
package com.renvenia.melrivo.excercise;

public final class KeyIndexPair {
    public long key;
    public int index;

    public KeyIndexPair(long key, int index) {
        this.key = key;
        this.index = index;
    }
}
