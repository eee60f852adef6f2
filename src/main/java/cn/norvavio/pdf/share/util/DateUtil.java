package cn.norvavio.pdf.share.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting for lists and dialogs, and day counts between two times. */
public final class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatCurrentDate() {
        return formatDate(new Date());
    }

    public static String formatTimestamp(long millis) {
        return format(new Date(millis), TIME_PATTERN);
    }

    /** Today's times show as hours and minutes, older ones as the full date and time. */
    public static String formatRelativeTime(long millis) {
        if (formatDate(millis).equals(formatCurrentDate())) {
            return format(new Date(millis), "HH:mm");
        }
        return formatTimestamp(millis);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /** Whole calendar days between two times, in either order (callers pass now first), counted from each day's start. */
    public static int daysBetween(long from, long to) {
        return (int) ((Math.abs(startOfDay(to) - startOfDay(from)) + DAY_MILLIS / 2) / DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
