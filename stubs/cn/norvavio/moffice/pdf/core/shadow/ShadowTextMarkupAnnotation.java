package cn.norvavio.moffice.pdf.core.shadow;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of TextMarkupAnnotation's natives (stand-in for kwopdf): quad points of highlight,
 * underline, squiggly and strike-out annotations (page space), with PDFBox; the rect grows to
 * hold them.
 */
@Implements(TextMarkupAnnotation.class)
public class ShadowTextMarkupAnnotation extends ShadowMarkupAnnotation {

    private static PDAnnotationTextMarkup textMarkup(long handle) {
        ShadowPDFAnnotation.Annot a = ShadowPDFAnnotation.annot(handle);
        return a != null && a.annotation instanceof PDAnnotationTextMarkup ? (PDAnnotationTextMarkup) a.annotation : null;
    }

    @Implementation
    protected void native_addQuadPoints(long handle, RectF rect) {
        PDAnnotationTextMarkup m = textMarkup(handle);
        if (m == null) {
            return;
        }
        float x0 = Math.min(rect.left, rect.right);
        float x1 = Math.max(rect.left, rect.right);
        float y0 = Math.min(rect.top, rect.bottom);
        float y1 = Math.max(rect.top, rect.bottom);
        float[] old = m.getQuadPoints() == null ? new float[0] : m.getQuadPoints();
        float[] quads = new float[old.length + 8];
        System.arraycopy(old, 0, quads, 0, old.length);
        float[] quad = {x0, y1, x1, y1, x0, y0, x1, y0};
        System.arraycopy(quad, 0, quads, old.length, 8);
        m.setQuadPoints(quads);
        PDRectangle box = m.getRectangle();
        if (box == null || box.getWidth() == 0 || box.getHeight() == 0) {
            m.setRectangle(PdfEngine.toBox(x0, y0, x1, y1));
        } else {
            m.setRectangle(PdfEngine.toBox(Math.min(x0, box.getLowerLeftX()), Math.min(y0, box.getLowerLeftY()),
                    Math.max(x1, box.getUpperRightX()), Math.max(y1, box.getUpperRightY())));
        }
    }

    @Implementation
    protected RectF[] native_getQuadPoints(long handle) {
        PDAnnotationTextMarkup m = textMarkup(handle);
        float[] q = m == null || m.getQuadPoints() == null ? new float[0] : m.getQuadPoints();
        RectF[] rects = new RectF[q.length / 8];
        for (int i = 0; i < rects.length; i++) {
            float x0 = Float.MAX_VALUE;
            float y0 = Float.MAX_VALUE;
            float x1 = -Float.MAX_VALUE;
            float y1 = -Float.MAX_VALUE;
            for (int k = 0; k < 4; k++) {
                x0 = Math.min(x0, q[8 * i + 2 * k]);
                x1 = Math.max(x1, q[8 * i + 2 * k]);
                y0 = Math.min(y0, q[8 * i + 2 * k + 1]);
                y1 = Math.max(y1, q[8 * i + 2 * k + 1]);
            }
            rects[i] = new RectF(x0, y1, x1, y0);
        }
        return rects;
    }

    @Implementation
    protected void native_removeAllQuadPoints(long handle) {
        PDAnnotationTextMarkup m = textMarkup(handle);
        if (m != null) {
            m.setQuadPoints(new float[0]);
        }
    }
}
