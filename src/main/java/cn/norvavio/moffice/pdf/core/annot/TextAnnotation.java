/*
 * Text-type markup annotation with a fixed type; only code in this package, such as the wrap
 * factory, can construct it.
 */
package cn.norvavio.moffice.pdf.core.annot;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class TextAnnotation extends MarkupAnnotation {

    TextAnnotation(PDFPage page, long handle) {
        super(page, handle, AnnotationType.Text);
    }
}
