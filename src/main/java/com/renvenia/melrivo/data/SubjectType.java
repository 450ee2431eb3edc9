/*
 * Maps subject codes 0 to 16 to a name string and icon resources; fromCode falls back to UNKOWN
 * for any code not listed.
 */
package com.renvenia.melrivo.data;

import com.melrivo.teacher.R;

/**
 * 学科类型
 */
public enum SubjectType
{
    UNKOWN(0, R.drawable.b_unknow, R.string.unkwon, R.drawable.b_unknow), SHU(1, R.drawable.b_shu, R.string.math, R.drawable.shu_e), YU(2, R.drawable.b_yu, R.string.chinese, R.drawable.yu_e), WAI(3,
            R.drawable.b_ying, R.string.english, R.drawable.en_e), ZHENG(4, R.drawable.b_zheng, R.string.policy, R.drawable.zheng_e), LI(5, R.drawable.b_li, R.string.history, R.drawable.li_e), DI(6,
            R.drawable.b_di, R.string.geo, R.drawable.di_e), WU(7, R.drawable.b_wu, R.string.phy, R.drawable.wu_e), HUA(8, R.drawable.b_hua, R.string.chemical, R.drawable.hua_e), SHENG(9,
            R.drawable.b_sheng, R.string.bio, R.drawable.sheng_e), Music(10, R.string.music), SIXIANG(11, R.string.sixiang), INFO_TECH(12, R.string.info_tech), PRACTICE(13, R.string.pracice), SCIENCE(14,
            R.string.science), PSYCHOLOGY(15, R.string.psychology), PHYSICAL(16, R.string.physical);

    /**
     * Short form for subjects built with only a name: each of them shares one fixed icon, and
     * lessonIconRes stays 0.
     */
    private SubjectType(int c, int n) {
        code = c;
        nameRes = n;
        iconRes = R.drawable.b_hua;
    }

    /**
     * Takes code, icon, name, then lesson icon, unlike the short form's code then name.
     */
    private SubjectType(int c, int icon, int n, int i) {
        nameRes = n;
        iconRes = icon;
        code = c;
        lessonIconRes = i;
    }

    /**
     * Linear scan over values(); code 7 returns WU, and an unlisted code such as 20 returns
     * UNKOWN.
     */
    public static SubjectType fromCode(int code) {
        SubjectType[] vs = values();
        for (SubjectType v : vs) {
            if (v.code == code) {
                return v;
            }
        }
        return UNKOWN;
    }

    /**
     * Field initializers run before the constructor body, so every constant's code comes from its
     * constructor argument; UNKOWN's is 0.
     */
    private int code = 0;
    private int iconRes = 0;
    private int nameRes = 0;

    public final int getNameRes() {
        return nameRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getCode() {
        return code;
    }

    private int lessonIconRes = 0;

    public final int getLessonIconRes() {
        return lessonIconRes;
    }

}
