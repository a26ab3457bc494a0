/*
 * Holds shared date and time patterns, formatters built from them, and a conversion of
 * LocalDateTime to epoch milliseconds in the JVM's default zone.
 */
package com.x.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm:ss";
    /**
     * Gives "yyyy-MM-dd HH:mm:ss", the text form the tests send and expect for date-times.
     */
    private static final String DATE_TIME_PATTERN = DATE_PATTERN + " " + TIME_PATTERN;
    // Shared across threads: SimpleDateFormat keeps its parse/format state in fields.
    public static final DateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATE_TIME_PATTERN) {
        // Both overrides are synchronized so that concurrent calls cannot mix their state;
        // JsonConversionTest checks this with 400 round trips on four threads.
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };

    /**
     * Builds a new formatter on each call; DateTimeFormatter is immutable, so a caller may keep
     * and share the result.
     */
    public static DateTimeFormatter getDateFormatter() {
        return DateTimeFormatter.ofPattern(DATE_PATTERN);
    }

    public static DateTimeFormatter getTimeFormatter() {
        return DateTimeFormatter.ofPattern(TIME_PATTERN);
    }

    public static DateTimeFormatter getDateTimeFormatter() {
        return DateTimeFormatter.ofPattern(DATE_TIME_PATTERN);
    }

    /**
     * The same LocalDateTime gives different milliseconds under different default zones, and a
     * time inside a daylight-saving gap is moved forward.
     */
    public static long toMilliSecond(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
