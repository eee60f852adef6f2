/*
 * Accepts a native document pointer, does nothing with it and keeps no state.
 */
package cn.norvavio.moffice.pdf.core.std;

public class PDFFormEditor {
    public PDFFormEditor(long nativePdfDoc) {
    }
}
