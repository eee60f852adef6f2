package cn.norvavio.pdf.document.fileparse;

import cn.norvavio.pdf.share.ui.FileTypeUtils;

public class FileNameSanitizer {
    public static String sanitizeName(String str) {
        return FileTypeUtils.sanitizeName(str);
    }
}
