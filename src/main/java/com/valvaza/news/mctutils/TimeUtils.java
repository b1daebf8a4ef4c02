/*
 * Normalises server times into milliseconds through toMillis and parse; they arrive as second or
 * millisecond numbers or as date-time strings. The results are rendered with SimpleDateFormat in
 * the device's time zone and locale. Every display method ends in formatTimestamp, formatDate or
 * formatDateTime, where values of 0 or less render as "", including strings that parse to nothing.
 * The class also formats durations, compares calendar days, checks refresh expiry and reports the
 * current local or server clock.
 */
package com.valvaza.news.mctutils;

import android.text.TextUtils;

import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.newslite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 时间工具类. Timestamps from the server come in seconds or in milliseconds; a value below
 * 10^11 is read as seconds. Date-time strings are "yyyy-MM-dd HH:mm:ss", so they sort as text.
 */
public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /** A list is refreshed again once its last refresh is more than an hour old. */
    private static final long REFRESH_EXPIRE = HOUR;

    private static long toMillis(long time) {
        // 1700000000 is below 10^11, so it becomes 1700000000000 ms. A millisecond value such as
        // 1700000000000 passes through unchanged.
        return time < 100000000000L ? time * 1000L : time;
    }

    private static String format(String pattern, long millis) {
        // SimpleDateFormat keeps mutable state, so a fresh instance is made for each call instead
        // of sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A string in the date-time pattern is read in the device time zone. Anything else
            // goes to the numeric fallback.
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            try {
                // Numeric strings such as "1700000000" go through toMillis like numeric
                // timestamps. Text that is neither a date nor a number yields 0, which the
                // formatters show as "".
                return toMillis(Long.parseLong(time.trim()));
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Relative release time: "Just now" under a minute, minutes under an hour, hours today,
     * "Yesterday HH:mm", then "MM-dd" this year and "yyyy-MM-dd" before. 0 gives "".
     */
    public static String formatTimestamp(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        long millis = toMillis(timestamp);
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A timestamp in the future gives a negative difference, so it also reads as "Just now".
        if (diff < MINUTE) {
            return AppUtils.getString2(R.string.time_just_now);
        }
        if (diff < HOUR) {
            // Minutes are rounded down, so 59 min 59 s shows 59.
            return AppUtils.getStringFormat(R.string.time_minutes_ago, (int) (diff / MINUTE));
        }
        if (isSameDay(millis, now)) {
            // This is reached only for the same calendar day and at least an hour ago, so the
            // count is between 1 and 23 whole hours.
            return AppUtils.getStringFormat(R.string.time_hours_ago, (int) (diff / HOUR));
        }
        // "Yesterday" means the calendar day that holds the moment exactly 24 hours before now.
        if (isSameDay(millis, now - 24 * HOUR)) {
            return AppUtils.getStringFormat(R.string.time_yesterday, format("HH:mm", millis));
        }
        // Only the four-digit year is compared. An earlier date this year prints "MM-dd", and a
        // date in an earlier year prints the full date.
        if (format("yyyy", millis).equals(format("yyyy", now))) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * The formatTime, formatReleaseTime, formatReleaseTimestamp, formatMessageTime and
     * formatDynamicTime variants all end in formatTimestamp, so they share its rules. Their string
     * forms go through parse first.
     */
    public static String formatTime(long timestamp) {
        return formatTimestamp(timestamp);
    }

    public static String formatTime(String time) {
        return formatTimestamp(parse(time));
    }

    public static String formatReleaseTime(String time) {
        return formatTimestamp(parse(time));
    }

    public static String formatReleaseTime(long timestamp) {
        return formatTimestamp(timestamp);
    }

    public static String formatReleaseTimestamp(long timestamp) {
        return formatTimestamp(timestamp);
    }

    public static String formatMessageTime(long timestamp) {
        return formatTimestamp(timestamp);
    }

    public static String formatDynamicTime(String time) {
        return formatTimestamp(parse(time));
    }

    /** "yyyy-MM-dd" */
    public static String formatDate(long timestamp) {
        // Seconds and milliseconds both work: formatDate(1700000000) equals
        // formatDate(1700000000000).
        return timestamp <= 0 ? "" : format("yyyy-MM-dd", toMillis(timestamp));
    }

    public static String formatDate(String time) {
        return formatDate(parse(time));
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String formatDateTime(long timestamp) {
        return timestamp <= 0 ? "" : format(DATE_TIME, toMillis(timestamp));
    }

    public static String formatDateTime(String time) {
        return formatDateTime(parse(time));
    }

    /** Playing time "mm:ss", or "H:mm:ss" from an hour on, of a length in milliseconds. */
    public static String formatDuration(long millis) {
        // Negative lengths clamp to 0 and leftover milliseconds are dropped, so -5 gives "00:00".
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // Locale.US keeps the digits ASCII. 65000 ms gives "01:05", and 3725000 ms (1 h 2 min 5 s)
        // gives "1:02:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        // Both arguments go through toMillis, so seconds and milliseconds can be mixed.
        c1.setTimeInMillis(toMillis(time1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(toMillis(time2));
        // Both the year and the day of the year must agree, using the default calendar and time
        // zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isRefreshExpired(long lastRefreshTime) {
        // The argument is taken as milliseconds with no toMillis step. A last refresh time of 0
        // counts as expired.
        return System.currentTimeMillis() - lastRefreshTime > REFRESH_EXPIRE;
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return format(DATE_TIME, System.currentTimeMillis());
    }

    /**
     * currentDateTime, getNowDateTime, getCurrentTime and now are plain aliases of
     * getCurrentDateTime.
     */
    public static String currentDateTime() {
        return getCurrentDateTime();
    }

    public static String getNowDateTime() {
        return getCurrentDateTime();
    }

    public static String getCurrentTime() {
        return getCurrentDateTime();
    }

    public static String now() {
        return getCurrentDateTime();
    }

    /** The server's clock (ApiSession keeps its offset), "yyyy-MM-dd HH:mm:ss". */
    public static String getServerDateStr() {
        // The value from ApiSession.getServerTime is formatted as milliseconds, with no toMillis
        // step.
        return format(DATE_TIME, ApiSession.getServerTime());
    }

    public static long getCurrentTimeMill() {
        return System.currentTimeMillis();
    }

    /** Today as "year", "month" (1-12) and "day". */
    public static HashMap<String, Integer> getCurrentDate() {
        Calendar c = Calendar.getInstance();
        HashMap<String, Integer> map = new HashMap<>();
        map.put("year", c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the + 1.
        map.put("month", c.get(Calendar.MONTH) + 1);
        map.put("day", c.get(Calendar.DAY_OF_MONTH));
        return map;
    }
}
