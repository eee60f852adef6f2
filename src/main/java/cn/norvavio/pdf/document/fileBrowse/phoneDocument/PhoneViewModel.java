package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.databinding.ObservableField;

import java.io.File;

/**
 * The folder the phone browser shows.
 */
public class PhoneViewModel {
    public final ObservableField<String> currentPath = new ObservableField<>();

    public static final class PathUtils {
        private PathUtils() {
        }

        /**
         * Appends one folder name to a path: "/a" and "b" give "/a/b".
         */
        public static String append(String path, String name) {
            if (path.endsWith(File.separator)) {
                return path + name;
            }
            return path + File.separator + name;
        }
    }
}
