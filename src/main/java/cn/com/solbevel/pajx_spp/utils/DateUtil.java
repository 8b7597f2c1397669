/*
 * Formats and parses date texts with a new SimpleDateFormat on each call, in the default locale
 * and time zone, so the class holds no shared state. reformat strips every non-digit, pads a bare
 * date to 14 digits, parses strictly as yyyyMMddHHmmss and formats the result again. Input it
 * cannot read comes back as it was given. parseCalendarMillis instead parses with the caller's
 * pattern and reports failure as 0.
 */
package cn.com.solbevel.pajx_spp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. The server sends times as "yyyyMMddHHmmss"; the to... methods read such a time (any
 * separators are ignored, so "yyyy-MM-dd HH:mm:ss" reads too) and give it back in another form, or
 * give back the text unchanged when it holds no date.
 */
public class DateUtil {
    private static final String COMPACT = "yyyyMMddHHmmss";

    private static String format(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Milliseconds of a time in the given pattern; 0 when it does not parse.
     */
    public static long parseCalendarMillis(String time, String pattern) {
        if (time == null) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * "yyyy-MM-dd" of today.
     */
    public static String currentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * "yyyyMMddHHmmss" of now.
     */
    public static String currentCompactDateTime() {
        return format(new Date(), COMPACT);
    }

    public static String currentYear() {
        return format(new Date(), "yyyy");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in milliseconds.
     */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "mm:ss" of a number of seconds, e.g. 60 gives "01:00".
     */
    public static String formatElapsed(long seconds) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String toFullDateTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd", the form the server takes dates in.
     */
    public static String toQueryDate(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    public static String toSlashDate(String time) {
        return reformat(time, "yyyy/MM/dd");
    }

    public static String toSlashDateTime(String time) {
        return reformat(time, "yyyy/MM/dd HH:mm");
    }

    private static String reformat(String time, String pattern) {
        if (time == null) {
            return "";
        }
        // A "yyyy-MM-dd HH:mm:ss" text of 19 characters leaves its 14 digits.
        String digits = time.replaceAll("[^0-9]", "");
        // Fewer than 8 digits cannot hold yyyyMMdd, so the text is returned for display as it is.
        if (digits.length() < 8) {
            return time;
        }
        // A date alone reads as midnight.
        digits = (digits + "000000").substring(0, 14);
        try {
            SimpleDateFormat parser = new SimpleDateFormat(COMPACT, Locale.getDefault());
            // Strict parsing: an impossible value such as month 13 throws, and the text comes back
            // unchanged instead of rolling over into the next year.
            parser.setLenient(false);
            Date date = parser.parse(digits);
            return date == null ? time : format(date, pattern);
        } catch (ParseException e) {
            return time;
        }
    }
}
