package com.renvenia.melrivo.data;

/**
 * 地区表中的一项（area_info 的一行）
 */
public class DataItem {

    public int id;

    public int parentId;

    public String name;

    public int level;

    /**
     * Wheel adapters show an item by its text, so this returns the area name.
     */
    @Override
    public String toString() {
        // Returns null, not an empty string, when name is unset.
        return name;
    }
}
