/*
 * Date helpers that work in the device's default time zone: they format epoch milliseconds and
 * shift a date by whole days.
 */
package com.solnorix.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

    /**
     * Formats epoch milliseconds with the pattern, in the device time zone.
     */
    public static String format(long millis, String pattern) {
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // locale sets the language of month, weekday and am/pm names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year ends, and a negative count moves the date
        // backward.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private DateUtil() {
    }
}
