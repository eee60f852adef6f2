/*
 * Highlight markup mode: caller id 2, creating and matching Highlight annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class HighlightController extends AbstractMarkAnnotationController {
    public HighlightController() {
        super(2);
    }

    @Override
    protected PDFAnnotation.AnnotationType isMultiPointMode() {
        return PDFAnnotation.AnnotationType.Highlight;
    }
}
