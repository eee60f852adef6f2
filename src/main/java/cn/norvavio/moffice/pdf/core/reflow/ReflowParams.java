/*
 * Carries the scale, page size, zoom and margins that each PDFPageReflow copies when it is
 * constructed; all are public and change nothing once copied.
 */
package cn.norvavio.moffice.pdf.core.reflow;

public class ReflowParams {
    public ReflowParams(float scale, float dpi, int pageW, int pageH, float zoom, ReflowPadding params) {
        this.scale = scale;

        this.pageWidth = pageW;
        this.pageHeight = pageH;
        this.zoom = zoom;
        margins = params;
    }

    public float scale = 1.0f;

    public int pageWidth = 1, pageHeight = 1;

    public float zoom = 1.0f;

    public ReflowPadding margins;
}
