/*
 * Creates the page overlays for the picture and annotation frame types, each bound to the same
 * render view; any other type yields null.
 */
package cn.norvavio.pdf.reader.tool.overlay;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayProvider;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;

public class RenderFactory implements OverlayProvider {
    private PDFRenderView renderView;

    public RenderFactory(PDFRenderView reader) {
        this.renderView = reader;
    }

    @Override
    public Overlay createOverlay(OverlayType overlayType) {
        // A new overlay object is returned on every call, and nothing is cached here.
        if (overlayType == OverlayType.PICTURE) {
            return new SelectionPainter(renderView);
        } else if (overlayType == OverlayType.ANNOTATIONFRAME) {
            return new AnnotationPainter(renderView);
        }
        return null;
    }
}
