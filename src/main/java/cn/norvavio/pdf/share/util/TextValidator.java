package cn.norvavio.pdf.share.util;

/**
 * Checks of names typed by the user.
 */
public final class TextValidator {

    /** Characters that file systems refuse in a file name. */
    private static final String ILLEGAL_FILE_CHARS = "\\/:*?\"<>|";

    private TextValidator() {
    }

    public static boolean containsIllegalFileChars(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_FILE_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
