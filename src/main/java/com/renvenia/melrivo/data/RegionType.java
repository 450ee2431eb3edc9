package com.renvenia.melrivo.data;

/**
 * 地区层级；CHINA 的值是省级地区的父节点 id
 */
public enum RegionType {

    /**
     * Zero here is a parent id, not a count or index.
     */
    CHINA(0);

    RegionType(final int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
