/*
 * Returns SizeFormatter.getSafeName's result for the given name, unchanged.
 */
package cn.norvavio.pdf.document.fileparse;

import app.util.SizeFormatter;

public class FileNameSanitizer {
    public static String sanitizeName(String fileName) {
        return SizeFormatter.getSafeName(fileName);
    }
}
