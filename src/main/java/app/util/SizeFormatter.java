package app.util;

import java.io.File;
import java.util.Locale;

/** Name, extension and size strings of file paths. */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isInvalidPath(String path) {
        return path == null || path.trim().isEmpty();
    }

    /** The last part of a path: "/a/b.pdf" gives "b.pdf". */
    public static String extractName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name without folder and extension: "/a/b.pdf" gives "b". */
    public static String getBaseName(String path) {
        String name = extractName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The extension without its dot, or "": "/a/b.pdf" gives "pdf". */
    public static String getExtension(String path) {
        String name = extractName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    /** The name with the characters file systems refuse replaced by '_'. */
    public static String getSafeName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }

    /** The size of the file at path, formatted. */
    public static String getFileSize(String path) {
        return format((double) new File(path).length());
    }

    /** A key for a path that is safe as a file name. */
    public static String toFileKey(String path) {
        return HashUtils.hash(path);
    }

    /** A byte count as number and unit, e.g. "1.5MB". */
    public static String format(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        String number = String.format(Locale.US, "%.2f", size);
        number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        return number + units[unit];
    }
}
