/*
 * Carries the six arguments that PageRenderer passes, in this order, to the ReflowController
 * constructor; only create sets the fields, and there are no setters.
 */
package cn.norvavio.pdf.viewer.render.cache;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

public class RenderParams {
    private PDFDocument document;
    private int pageIndex;
    private int rotation;
    /**
     * create stores the caller's array reference, so later changes the caller makes to that array
     * show through getMatrix.
     */
    private float[] matrix;
    private float pageWidth;
    private float pageHeight;

    public static RenderParams create(PDFDocument document, int pageIndex, int rotation, float[] matrix, float pageWidth, float pageHeight) {
        RenderParams params = new RenderParams();
        params.document = document;
        params.pageIndex = pageIndex;
        params.rotation = rotation;
        params.matrix = matrix;
        params.pageWidth = pageWidth;
        params.pageHeight = pageHeight;
        return params;
    }

    public PDFDocument getDocument() {
        return this.document;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getRotation() {
        return this.rotation;
    }

    public float[] getMatrix() {
        return this.matrix;
    }

    public float getPageWidth() {
        return this.pageWidth;
    }

    public float getPageHeight() {
        return this.pageHeight;
    }
}
