/*
 * Reads and writes date strings with SimpleDateFormat under Locale.CHINESE, and reads the clock
 * through Calendar in the device's time zone. Every parsing path goes through the strict private
 * parse, which returns null instead of throwing. Each caller turns that null into its own
 * fallback: 0, false or the original string. A new SimpleDateFormat is built for every call, so no
 * formatter is ever shared between threads. The singleton holds no state of its own.
 */
package com.draritra.user.common.pub;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. The display formatters take "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd")
 * strings and return the input unchanged when it can't be parsed.
 */
public class TimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static volatile TimeUtil instance = null;

    public static TimeUtil getInstance() {
        if (instance == null) {
            synchronized (TimeUtil.class) {
                if (instance == null) {
                    instance = new TimeUtil();
                }
            }
        }
        return instance;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1-12
     */
    public int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0-23
     */
    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * The current time in the given pattern.
     */
    public String getStandardDate(String pattern) {
        // An invalid pattern throws IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date());
    }

    /**
     * end - start in milliseconds; 0 when either can't be parsed.
     */
    public long compareTime2(String start, String end, String pattern) {
        Date s = parse(start, pattern);
        Date e = parse(end, pattern);
        if (s == null || e == null) {
            return 0;
        }
        // Negative when end is earlier. For example, start 10:30:00 and end 10:00:00 on the same
        // day give -1800000.
        return e.getTime() - s.getTime();
    }

    /**
     * changeDateFormat("2016-03-08 10:00:00", "yyyy-MM-dd HH:mm:ss", "MM/dd") gives "03/08".
     */
    public String changeDateFormat(String date, String fromPattern, String toPattern) {
        Date d = parse(date, fromPattern);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(toPattern, Locale.CHINESE).format(d);
    }

    /**
     * pattern null: "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" by length. A date is accepted from
     * today on; a time from the current minute on (callers send ":00" seconds). Unparsable gives
     * false.
     */
    public boolean afterToday(String date, String pattern) {
        if (date == null) {
            return false;
        }
        String p = pattern;
        if (p == null) {
            // Length picks the pattern. A 10-character "yyyy-MM-dd" value gets DATE, and anything
            // longer is parsed as DATE_TIME. So a value with hours and minutes but no seconds
            // fails the strict parse and gives false.
            p = date.trim().length() > DATE.length() ? DATE_TIME : DATE;
        }
        Date d = parse(date.trim(), p);
        if (d == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so a time within the current minute still counts. At
        // 10:05:40, a value of 10:05:00 is not before 10:05:00 and is accepted.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // With no hour field in the pattern, the date is compared with today's midnight, so today
        // itself is accepted.
        if (!p.contains("H")) {
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
        }
        return !d.before(now.getTime());
    }

    /**
     * "2016-03-08 10:05:33" gives "2016-03-08 10:05".
     */
    public String formatReplyTime2(String datetime) {
        return format(datetime, "yyyy-MM-dd HH:mm");
    }

    /**
     * 月-日: "2016-03-08 10:05:33" gives "03-08".
     */
    public String getFormatMouthDay(String datetime) {
        return format(datetime, "MM-dd");
    }

    /**
     * 日期部分: "2016-03-08 10:05:33" gives "2016-03-08".
     */
    public String formatDate2(String datetime) {
        return format(datetime, DATE);
    }

    /**
     * "yyyy-MM", e.g. (2016, 3) gives "2016-03".
     */
    public static String getYearAndMonthByInt(int year, int month) {
        // No range check is made: month 13 comes out as "13".
        return String.format(Locale.CHINESE, "%04d-%02d", year, month);
    }

    private String format(String datetime, String toPattern) {
        if (datetime == null) {
            return null;
        }
        // Tries the full date-time first, then the date alone. The whole string must match one of
        // the two.
        Date d = parse(datetime, DATE_TIME);
        if (d == null) {
            d = parse(datetime, DATE);
        }
        if (d == null) {
            return datetime;
        }
        return new SimpleDateFormat(toPattern, Locale.CHINESE).format(d);
    }

    /**
     * Strict: the whole string must match, so "2016-03-08到期" is not a date.
     */
    private static Date parse(String s, String pattern) {
        if (s == null || pattern == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        // Non-lenient, so out-of-range fields such as month 13 or day 32 fail instead of rolling
        // into the next month or year.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = sdf.parse(s, pos);
        // parse with a ParsePosition stops at the first character that doesn't fit and leaves the
        // index there. An index short of the length therefore means trailing text.
        if (d == null || pos.getIndex() != s.length()) {
            return null;
        }
        return d;
    }
}
