package base.app.lib.util;

/** Values as report strings. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String format(Object value) {
        return String.valueOf(value);
    }
}
