/*
 * Selected shape on one page whose page-space points are mirrored into a PageTransform in view
 * coordinates.
 */
package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PageSelection extends BaseShape {
    private PageTransform transform = new PageTransform();

    public PageSelection(int page, float[] points) {
        super(page, points);
        // Holds the raw page-space points until updateTransform maps them into view coordinates.
        this.transform.setPoints(points);
    }

    public PageTransform updateTransform(PDFRenderView pdfRenderView) {
        ViewBounds pageItem = PdfViewUtils.getPageItem(pdfRenderView, page);
        // Remaps only when the page exists in the current layout and isUpdated is false. Otherwise
        // the previous transform is returned unchanged.
        if (!(pageItem == null || isUpdated())) {
            this.transform.setPoints(PdfViewUtils.mapPoints(pdfRenderView, pageItem, points));
        }
        return this.transform;
    }

    public PageTransform getTransform() {
        return this.transform;
    }

    public void resetTransform() {
        if (this.transform != null) {
            this.transform.reset();
        }
    }
}
