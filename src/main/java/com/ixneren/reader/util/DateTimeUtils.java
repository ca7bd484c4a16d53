/*
 * Formats timestamps into strings, parses date strings, and compares dates by calendar day in the
 * device's default time zone. The formatters never throw: a failure prints a stack trace and
 * returns an empty string.
 */
package com.ixneren.reader.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeUtils {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * Takes seconds, not milliseconds, so 1 becomes 1000 ms. A value that is zero or negative
     * after scaling formats the current time instead.
     */
    public static String formatTimestamp(long timestamp) {
        String ret = "";
        try {
            timestamp = timestamp * 1000;
            if (timestamp <= 0) {
                timestamp = System.currentTimeMillis();
            }
            ret = DATE_FORMAT.format(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Takes milliseconds, unlike formatTimestamp. A null pattern uses yyyy-MM-dd HH:mm, and an
     * invalid pattern throws inside the try and gives an empty string.
     */
    public static String formatTimestampWithPattern(long timestamp, String pattern) {
        String ret = "";
        try {
            if (timestamp <= 0) {
                timestamp = System.currentTimeMillis();
            }

            String newPattern = pattern == null ? "yyyy-MM-dd HH:mm" : pattern;
            SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
            ret = sdf.format(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String formatNow() {
        return formatTimestampWithPattern(System.currentTimeMillis(), null);
    }

    /**
     * Compares the year, month and day fields with today's and ignores the time of day; null gives
     * false.
     */
    private static boolean isSameDay(Date date) {
        boolean same = false;
        if (date != null) {
            Calendar dst = Calendar.getInstance();
            dst.setTime(date);
            int dstYear = dst.get(Calendar.YEAR);
            int dstMonth = dst.get(Calendar.MONTH) + 1;
            int dstDay = dst.get(Calendar.DAY_OF_MONTH);

            Calendar src = Calendar.getInstance();
            src.setTime(new Date());
            int srcYear = src.get(Calendar.YEAR);
            int srcMonth = src.get(Calendar.MONTH) + 1;
            int srcDay = src.get(Calendar.DAY_OF_MONTH);

            if (dstYear == srcYear && dstMonth == srcMonth && dstDay == srcDay) {
                same = true;
            }
        }

        return same;
    }

    /**
     * True when dstDate is at or after srcDate plus one calendar day: src 1 March 10:00 with dst 2
     * March 09:59 gives false, and dst 2 March 10:00 gives true. A null argument gives false.
     */
    public static boolean isNextDayAfter(Date srcDate, Date dstDate) {
        boolean isLastDay = false;
        if (srcDate != null) {
            Calendar ca = new GregorianCalendar();
            ca.setTime(srcDate);
            ca.add(Calendar.DAY_OF_MONTH, +1);
            Date nextDate = ca.getTime();
            if (nextDate != null && dstDate != null
                    && (dstDate.equals(nextDate) || dstDate.after(nextDate))) {
                isLastDay = true;
            }
        }
        return isLastDay;
    }

    /**
     * @return true if dstDate is after srcDate
     */
    public static boolean isAfterDate(Date srcDate, Date dstDate) {
        if (srcDate != null && dstDate != null) {
            return dstDate.after(srcDate);
        }
        return false;
    }

    /**
     * Returns null when the string is empty or null, or does not parse with the given format.
     */
    public static Date parseDate(String dateString, String format) {
        Date date = null;
        if (!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
    
    /**
     * Parses yyyy-MM-dd; an unparseable string leaves date null, which isSameDay turns into false.
     */
    public static boolean isDateStringToday(String dateString) {
        boolean isToday = false;

        if (!TextUtils.isEmpty(dateString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isToday = isSameDay(date);
        }
        return isToday;
    }
}
