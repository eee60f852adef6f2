/*
 * Classifies file names by extension. A static block fills typeSets with one HashSet per category
 * number from the extension arrays, merging two arrays each for categories 2 and 7. getType and
 * the isTypeX checks look extensions up in these sets, and isSupported accepts only categories 1
 * to 4. A second group of helpers works on getFileSuffix, the lower-cased text after the last dot,
 * and compares it with fixed names such as pdf, docx or png.
 */
package cn.norvavio.pdf.share.ui;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class FileTypeUtils {

    public static final String[] sevenExtensions = new String[]{
            "", "", "", "", "", ""};

    public static final String[] oneExtensions = new String[]{
            "", ""
    };

    public static final String[] threeExtensions = new String[]{
            "", ""
    };

    public static final String[] twoExtensions = new String[]{
            "", ""
    };

    public static final String[] emptyTwoExtensions = new String[]{};

    public static final String[] fourExtensions = new String[]{
            ""
    };

    public static final String[] fiveExtensions = new String[]{
            ""
    };

    public static final String[] sixExtensions = new String[]{
            "", "", "", ""
    };

    public static final String[] moreSevenExtensions = new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", ""
    };

    /**
     * Keyed by category number; filled once in the static block and only read afterwards.
     */
    private static final SparseArray<Set<String>> typeSets = new SparseArray<>();

    static {
        addToSet(1, oneExtensions);

        addToSet(3, threeExtensions);
        addToSet(4, fourExtensions);
        addToSet(5, fiveExtensions);

        addToSet(2, twoExtensions);
        addToSet(2, emptyTwoExtensions);

        addToSet(6, sixExtensions);

        addToSet(7, sevenExtensions);
        addToSet(7, moreSevenExtensions);

    }

    /**
     * Fetches the existing set for the type or creates one, then adds the extensions and puts the
     * set back. A second call for the same type therefore merges into one set, and duplicate
     * extensions collapse.
     */
    private static void addToSet(int type, String[] extensions) {
        Set<String> set = typeSets.get(type);
        if (set == null) {
            set = new HashSet<>();
        }

        Collections.addAll(set, extensions);

        typeSets.put(type, set);
    }

    /**
     * When an extension sits in several sets, the first check to match wins, in the order 4, 1, 2,
     * 3, 6. Only these five categories are checked, so any other extension, or an empty one,
     * yields 0.
     */
    public static int getType(String name) {
        int result = 0;
        String ex = getExtension(name);
        if (!TextUtils.isEmpty(ex)) {
            if (isTypeFour(ex)) {
                result = 4;
            } else if (isTypeOne(ex)) {
                result = 1;
            } else if (isTypeTwo(ex)) {
                result = 2;
            } else if (isTypeThree(ex)) {
                result = 3;
            } else if (isTypeSix(ex)) {
                result = 6;
            }
        }
        return result;
    }

    public static boolean isTypeThree(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        // Lower-cases with the default locale; the get never returns null here, because the static
        // block has filled category 3.
        return typeSets.get(3).contains(extension.toLowerCase());
    }

    public static boolean isTypeSix(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return typeSets.get(6).contains(extension.toLowerCase());
    }

    public static boolean isTypeFour(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return typeSets.get(4).contains(extension.toLowerCase());
    }

    public static boolean isTypeTwo(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return typeSets.get(2).contains(extension.toLowerCase());
    }

    /**
     * The empty-extension check and the type test both run before typeSets.get(type). A result of
     * 0 therefore short-circuits before looking up a category that has no set.
     */
    public static boolean isSupported(String name) {
        String extension = getExtension(name);
        if (TextUtils.isEmpty(extension))
            return false;
        int type = getType(name);
        return (type == 4 || type == 1 || type == 3 || type == 2) && typeSets.get(type).contains(extension.toLowerCase(Locale.US));
    }

    public static boolean isTypeOne(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return typeSets.get(1).contains(extension.toLowerCase());
    }

    /**
     * Unlike getFileSuffix, the result is not lower-cased; the isTypeX checks lower-case it
     * themselves.
     */
    public static String getExtension(String name) {
        if (name == null) return "";
        final int lastDot = name.lastIndexOf("");
        if (lastDot < 0) {
            return "";
        }
        final String extension = name.substring(lastDot + 1);
        return extension;
    }

    /**
     * Lower-case text after the last dot of the name, or "" when it has none.
     */
    public static String getFileSuffix(String name) {
        if (name == null) return "";
        // For example, "report.Final.PDF" yields "pdf", "archive." yields "", and "notes" with no
        // dot yields "".
        final int lastDot = name.lastIndexOf('.');
        if (lastDot < 0) {
            return "";
        }
        return name.substring(lastDot + 1).toLowerCase(Locale.US);
    }

    /**
     * Same result as getFileSuffix.
     */
    public static String getFileType(String name) {
        return getFileSuffix(name);
    }

    /**
     * Only the last dot counts, so "/a.b/file" gives the suffix "b/file" and is not a PDF.
     */
    public static boolean isPdf(String path) {
        return isPdfType(getFileSuffix(path));
    }

    public static boolean isDoc(String path) {
        return "doc".equals(getFileSuffix(path));
    }

    public static boolean isDocx(String path) {
        return "docx".equals(getFileSuffix(path));
    }

    public static boolean isXlsx(String path) {
        return "xlsx".equals(getFileSuffix(path));
    }

    public static boolean isPptx(String path) {
        return "pptx".equals(getFileSuffix(path));
    }

    /**
     * Only jpg, jpeg, png and bmp match; "photo.JPG" matches because the suffix is lower-cased
     * first.
     */
    public static boolean isImage(String path) {
        String suffix = getFileSuffix(path);
        return "jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix) || "bmp".equals(suffix);
    }

    /**
     * A null type returns false, since equalsIgnoreCase never matches null.
     */
    public static boolean isPdfType(String type) {
        return "pdf".equalsIgnoreCase(type);
    }

    public static boolean isWordType(String type) {
        return "doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type);
    }

    public static boolean isExcelType(String type) {
        return "xls".equalsIgnoreCase(type) || "xlsx".equalsIgnoreCase(type);
    }

    public static boolean isPptType(String type) {
        return "ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type);
    }

    /**
     * Same result as isWordType; isExcelFile and isPptFile likewise delegate to their Type checks.
     */
    public static boolean isWordFile(String suffix) {
        return isWordType(suffix);
    }

    public static boolean isExcelFile(String suffix) {
        return isExcelType(suffix);
    }

    public static boolean isPptFile(String suffix) {
        return isPptType(suffix);
    }
}
