/*
 * Defines the contract of an active annotation edit session: AnnotationUtil asks whether it
 * handles an annotation, passes it hit results with page bounds, cancels it or reaches its editor.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;

public interface AnnotationEditSession {
    AnnotationEditor getEditor();

    boolean isHandled(PDFAnnotation annotation);

    boolean handleAnnotation(PDFPage.HitResult hitResult, ViewBounds vb);

    boolean cancel();

    void postInvalidate();

    void invalidate();
}
