/*
 * Pairs each selectable look-back period with its day count and label string. fromDays needs an
 * exact day match, so fromDays(3) falls back to All, whose day count is 365.
 */
package com.renvenia.melrivo.data;

import com.melrivo.teacher.R;

public enum TimeRange {

    All(365, R.string.subject_all),
    /**
     * Today uses 0 days, so fromDays(0) returns Today rather than the fallback.
     */
    Today(0, R.string.today),
    Yes(1, R.string.yes),
    NexYes(2, R.string.net_yes),

    Week(7, R.string.week_1),
    TwoWeek(14, R.string.week_2),
    Month(30, R.string.month_1),
    TwoMonth(60, R.string.month_2);

    TimeRange(final int days, final int labelRes) {
        this.labelRes = labelRes;
        this.days = days;
    }

    /**
     * The scan follows declaration order, and no two constants share a day count.
     */
    public static TimeRange fromDays(final int days) {
        for (final TimeRange timeRange : values()) {
            if (timeRange.days == days) {
                return timeRange;
            }
        }
        return All;
    }

    private int labelRes;
    private int days;

    public int getLabelRes() {
        return labelRes;
    }

    public int getDays() {
        return days;
    }
}
