/*
 * Reports whether a file's absolute path equals, ignoring case, the fixed "Try to edit me.pdf"
 * path in internal storage; null files give false.
 */
package cn.norvavio.pdf.document.stream;

import android.content.Context;

import java.io.File;

public class TryEditFileChecker {
    public static boolean isTryEditFile(Context context, File file) {
        if (file == null || file.getAbsolutePath() == null) {
            return false;
        }
        String tryEditFilePath = context.getFilesDir() + File.separator + "Try to edit me.pdf";
        return file.getAbsolutePath().equalsIgnoreCase(tryEditFilePath);
    }
}
