/*
 * Pairs textbook edition codes with display names; the codes are not consecutive, and fromCode
 * returns UNKOWN, code -1, for any unlisted code such as 0.
 */
package com.renvenia.melrivo.data;

/**
 * 教材版本
 */

public enum TextbookEdition
{
    UNKOWN(-1, "其他"), RENJIAO(1, "人教版"), JIAOKE(19, "教科版"), YIJIAO(2, "冀教版"), BEISHIDA(3, "北师大版"), SUJIAO(4, "苏教版"), ZHEJIAO(5, "浙教版"), BEIJINKEGAI(46, "北京课改版"), QINDAO(99,
            "青岛版"), XIANGJIAO(8, "湘教版"), HUJIAO(32, "沪教版"), YUEJIAO(15, "粤教版");

    private int code = -1;
    private String name = "";

    private TextbookEdition(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans in declaration order; each code appears once, so the first match is the only one.
     */
    public static TextbookEdition fromCode(int code) {
        TextbookEdition[] vs = values();
        for (TextbookEdition v : vs) {
            if (v.code == code) {
                return v;
            }
        }
        return UNKOWN;
    }

    public final String getName() {
        return name;
    }
}
