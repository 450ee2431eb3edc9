package com.renvenia.melrivo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text helpers for lists: reformatting a server time and grouping it by day.
 */
public final class DateUtils {

    /** Day groups of getDayOffsetType. */
    public static final int TODAY = 1;
    public static final int YESTERDAY = 2;
    public static final int BEFORE_YESTERDAY = 3;
    public static final int EARLIER = 4;

    private DateUtils() {
    }

    /**
     * Parses text with inFormat and writes it with outFormat; text that does not parse is
     * returned unchanged.
     */
    public static String reformatDate(String outFormat, String text, String inFormat) {
        Date date = parse(text, inFormat);
        if (date == null) {
            return text;
        }
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. Output
        // uses the default locale and time zone.
        return new SimpleDateFormat(outFormat).format(date);
    }

    /**
     * 1 for today (or a later day), 2 for yesterday, 3 for the day before, 4 for anything
     * earlier or unparsable.
     */
    public static int getDayOffsetType(String text, String format) {
        Date date = parse(text, format);
        if (date == null) {
            return EARLIER;
        }
        // This counts the calendar days between the two dates, not the elapsed time. For example,
        // 23:50 yesterday seen at 00:10 today gives 1, which is YESTERDAY. A future date gives 0
        // or less.
        long days = (startOfDay(new Date()) - startOfDay(date)) / (24L * 60 * 60 * 1000);
        if (days <= 0) {
            return TODAY;
        } else if (days == 1) {
            return YESTERDAY;
        } else if (days == 2) {
            return BEFORE_YESTERDAY;
        }
        return EARLIER;
    }

    private static Date parse(String text, String format) {
        if (text == null || format == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores any text after the date.
            // SimpleDateFormat is lenient by default.
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
