package cn.norvavio.pdf.share.util;

import android.text.TextUtils;

/**
 * parse CharSequence to type with exception catch, and return given default value on error
 */
public final class ParseUtils {

    /**
     * parse char-sequence to integer with exception catch, and return given default value on error
     *
     * @param chars        char-sequence to handle
     * @param defaultValue default to return on error
     * @return parsed int-value, or default value on error
     */
    public static int parseInt(CharSequence chars, int defaultValue) {
        // Any exception, including a null input or a number out of range, gives the default.
        try {
            return Integer.parseInt(chars.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * parse char-sequence to long with exception catch, and return given default value on error
     *
     * @param chars        char-sequence to handle
     * @param defaultValue default to return on error
     * @return parsed long-value, or default value on error
     */
    public static long parseLong(CharSequence chars, long defaultValue) {
        try {
            return Long.parseLong(chars.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * parse char-sequence to boolean with exception catch, and return given default value on error
     *
     * @param chars        char-sequence to handle
     * @param defaultValue default to return on error
     * @return parsed boolean-value, or default value on error
     */
    public static boolean parseBoolean(CharSequence chars, boolean defaultValue) {
        try {
            // An empty or null input gives the default; any other text that is not "true" in any
            // case parses as false.
            return TextUtils.isEmpty(chars) ? defaultValue : Boolean.parseBoolean(chars.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
