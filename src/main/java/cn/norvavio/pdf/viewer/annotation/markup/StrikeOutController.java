/*
 * Strike-out markup mode: caller id 4, creating and matching StrikeOut annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class StrikeOutController extends AbstractMarkAnnotationController {
    public StrikeOutController() {
        super(4);
    }

    @Override
    protected PDFAnnotation.AnnotationType isMultiPointMode() {
        return PDFAnnotation.AnnotationType.StrikeOut;
    }
}
