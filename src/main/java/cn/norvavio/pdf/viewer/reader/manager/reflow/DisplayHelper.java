package cn.norvavio.pdf.viewer.reader.manager.reflow;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.theme.Zoom;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.render.PageController;

/**
 * Display settings of the reflow layout (mode 2): font size and line spacing, and saving an image
 * of a reflowed page.
 */
public class DisplayHelper {
    private final PDFRenderView_Logic view;
    private boolean largeFont;
    private int lineSpacing;

    public DisplayHelper(PDFRenderView_Logic view) {
        this.view = view;
    }

    /**
     * Saves the image at location (x, y in the page, then the sub page) to path.
     */
    public boolean saveImage(PDFPageReflow page, float[] location, String path) {
        int subPage = location.length > 2 ? (int) location[2] : 0;
        return page.saveImage(subPage, location[0], location[1], path);
    }

    public void applyLargeFont(boolean enabled) {
        largeFont = enabled;
        relayout();
    }

    public void applyLineSpacing(int spacing) {
        lineSpacing = spacing;
        if (view.getBaseLogic() instanceof PageController) {
            // The spacing is the reader's layout mode, which PageController turns into its zoom
            // level (Zoom.ZoomFactory); the same level changes nothing, the page shown stays.
            ((PageController) view.getBaseLogic()).setZoom(new Zoom.ZoomFactory(spacing).createZoom().getScale());
        }
    }

    private void relayout() {
        if (view.getBaseLogic() instanceof PageController) {
            // Big word size steps PageController's reflow zoom one level up (ZoomHelper.stepZoom(true):
            // a lower level, a larger ratio), small one level down; the page shown stays.
            ((PageController) view.getBaseLogic()).zoomStep(largeFont);
        }
    }
}
