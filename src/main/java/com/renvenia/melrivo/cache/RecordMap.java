/*
 * Stores Records by their short key for one owner id and stamps that id onto each record added.
 * Two maps count as equal when the owner, the entry count and every non-excluded record match.
 */
package com.renvenia.melrivo.cache;

import java.util.HashMap;
import java.util.Map;

final class RecordMap {

    private static final int[] slots = {0, 1, 2, 3, 4};
    private final Map<Short, Record> entries = new HashMap<Short, Record>();
    private int counter = 0;
    private final int ownerId;

    RecordMap(int ownerId) {
        this.ownerId = ownerId;
    }

    protected static int[] getSlots() {
        return slots;
    }

    private int size() {
        return entries.size();
    }

    protected final Record put(Record record) {

        // The id is set before the record is stored, so the map never holds a record carrying
        // another owner's id. A duplicate key replaces the old record, and put returns it (null
        // for a new key).
        record.setOwnerId(ownerId);

        return entries.put(record.getKey(), record);
    }

    protected final Record get(short key) {
        return entries.get(key);
    }

    protected final int getOwnerId() {
        return ownerId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        if (object instanceof RecordMap) {
            RecordMap m = (RecordMap) object;

            if (m.ownerId != ownerId) return false;

            // Excluded keys still count toward the size compared here.
            if (m.size() != size()) return false;
            for (Record record : m.entries.values().toArray(new Record[m.entries.size()])) {
                // keys flagged by KeyRules are left out of the comparison
                if (KeyRules.isExcluded(record.getKey())) continue;
                if (!record.equals(entries.get(record.getKey()))) return false;
            }
            return true;
        }
        return false;
    }
}
