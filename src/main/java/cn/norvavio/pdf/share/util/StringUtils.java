/*
 * Treats null and zero-length strings as empty; text made only of whitespace counts as non-empty.
 */
package cn.norvavio.pdf.share.util;

public class StringUtils {

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }
}
