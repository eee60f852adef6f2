/*
 * Underline markup mode: caller id 3, creating and matching Underline annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class UnderlineController extends AbstractMarkAnnotationController {
    public UnderlineController() {
        super(3);
    }

    @Override
    protected PDFAnnotation.AnnotationType isMultiPointMode() {
        return PDFAnnotation.AnnotationType.Underline;
    }
}
