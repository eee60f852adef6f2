/*
 * Decides whether a path fits a conversion action and maps paths and actions to conversion values.
 * canConvert sanitizes the path and allows images with image2pdf, PDFs with the four pdf2 actions,
 * and docx, xlsx and pptx with their 2pdf actions. getConvertAction gives the action for an Office
 * path, and getConvertType gives a number for an action.
 */
package cn.norvavio.pdf.document.entites;

import android.text.TextUtils;

import cn.norvavio.pdf.document.fileparse.FileNameSanitizer;
import cn.norvavio.pdf.share.ui.FileTypeUtils;

import java.io.File;

public class OfficeFileChecker extends BaseEntity {

    public static boolean canConvert(String filePath, String action) {
        // An empty or null action is accepted for any path, without reading it.
        if (TextUtils.isEmpty(action)) {
            return true;
        }
        File file = new File(filePath);
        // Directories pass without a type check.
        if (file.isDirectory()) {
            return true;
        }
        // The type tests run on the sanitized name, and an empty result rejects the path.
        String sanitize = FileNameSanitizer.sanitizeName(filePath);
        if (TextUtils.isEmpty(sanitize)) {
            return false;
        }
        if (isImage(sanitize) && "image2pdf".equals(action)) {
            return true;
        }
        // For example report.pdf with pdf2docx returns true, while report.pdf with docx2pdf
        // matches no branch and returns false.
        if (isPdf(sanitize) && ("pdf2image".equals(action)
                || "pdf2docx".equals(action)
                || "pdf2pptx".equals(action)
                || "pdf2xlsx".equals(action))) {
            return true;
        }
        if (isDocx(sanitize) && "docx2pdf".equals(action)) {
            return true;
        }
        if (isXlsx(sanitize) && "xlsx2pdf".equals(action)) {
            return true;
        }
        if (isPptx(sanitize) && "pptx2pdf".equals(action)) {
            return true;
        }
        return false;
    }

    /**
     * Each of these type checks returns FileTypeUtils' answer unchanged.
     */
    public static boolean isXlsx(String filePath) {
        if (FileTypeUtils.isXlsx(filePath)) {
            return true;
        }
        return false;
    }

    public static boolean isImage(String filePath) {
        if (FileTypeUtils.isImage(filePath)) {
            return true;
        }
        return false;
    }

    public static boolean isPdf(String filePath) {
        if (FileTypeUtils.isPdf(filePath)) {
            return true;
        }
        return false;
    }

    public static boolean isPptx(String filePath) {
        if (FileTypeUtils.isPptx(filePath)) {
            return true;
        }
        return false;
    }

    public static boolean isDoc(String filePath) {
        if (FileTypeUtils.isDoc(filePath)) {
            return true;
        }
        return false;
    }

    public static boolean isDocx(String filePath) {
        if (FileTypeUtils.isDocx(filePath)) {
            return true;
        }
        return false;
    }

    /**
     * Checked in the order xlsx, docx, pptx; any other path, PDFs and images included, gives an
     * empty string.
     */
    public static String getConvertAction(String path) {
        if (isXlsx(path)) {
            return "xlsx2pdf";
        }
        if (isDocx(path)) {
            return "docx2pdf";
        }
        if (isPptx(path)) {
            return "pptx2pdf";
        }
        return "";
    }


    /**
     * Values: 1 docx2pdf, 2 pptx2pdf, 3 xlsx2pdf, 4 any pdf2 action, 6 image2pdf, 0 for an empty
     * or unknown action; e.g. pdf2image gives 4.
     */
    public static int getConvertType(String action) {
        if (TextUtils.isEmpty(action)) {
            return 0;
        }
        if ("pdf2docx".equals(action)
                || "pdf2pptx".equals(action)
                || "pdf2xlsx".equals(action)
                || "pdf2image".equals(action)) {
            return 4;
        }

        if ("docx2pdf".equals(action)) {
            return 1;
        }

        if ("pptx2pdf".equals(action)) {
            return 2;
        }

        if ("xlsx2pdf".equals(action)) {
            return 3;
        }

        if ("image2pdf".equals(action)) {
            return 6;
        }

        return 0;
    }

}
