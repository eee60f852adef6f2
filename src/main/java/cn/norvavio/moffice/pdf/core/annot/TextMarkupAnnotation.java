/*
 * Handles the quad rectangles of the four text markup types, converting between the display
 * coordinates callers use and the page coordinates stored natively.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.Arrays;
import java.util.List;

public class TextMarkupAnnotation extends MarkupAnnotation {
    protected TextMarkupAnnotation(PDFPage page, long handle, AnnotationType type) {
        super(page, handle, type);
    }

    public List<RectF> getQuadPoints() {
        RectF[] docRect = native_getQuadPoints(getHandle());
        Matrix matrix = getPage().getDisplayMatrix();
        // The native rects are mapped to display space in place and returned as a fixed-size list
        // backed by that array.
        for (RectF rect : docRect) {
            matrix.mapRect(rect);
        }
        return Arrays.asList(docRect);
    }

    public void clearQuadPoints() {
        native_removeAllQuadPoints(getHandle());
    }

    /**
     * Adds to any existing quads rather than replacing them; call clearQuadPoints first to
     * replace. The bound is built in display space because setRect maps it itself.
     */
    public void setQuadPoints(List<RectF> rects) {
        RectF boundRect = new RectF();
        RectF tmpRect = new RectF();
        Matrix matrix = getPage().getInverseMatrix();
        for (RectF rect : rects) {
            // Android's union adopts the first rect outright while the bound is empty, so the
            // origin is not pulled into the bound.
            boundRect.union(rect);
            matrix.mapRect(tmpRect, rect);
            native_addQuadPoints(getHandle(), tmpRect);
        }
        setRect(boundRect);
        getPage().getDocument().notifyChanged(getPageIndex());
    }

    protected native void native_addQuadPoints(long handle, RectF rect);

    protected native RectF[] native_getQuadPoints(long handle);

    protected native void native_removeAllQuadPoints(long handle);
}
