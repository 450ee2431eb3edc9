package com.renvenia.melrivo.cache;

/**
 * Which record keys RecordMap compares: only keys in its slot list take part, any other key is
 * excluded.
 */
final class KeyRules {

    private KeyRules() {
    }

    /**
     * The slots are scanned on every call; a key equal to any slot is not excluded.
     */
    static boolean isExcluded(short key) {
        for (int slot : RecordMap.getSlots()) {
            if (slot == key) {
                return false;
            }
        }
        return true;
    }
}
