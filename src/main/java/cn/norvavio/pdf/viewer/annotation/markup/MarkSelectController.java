/*
 * Touch selection controller that is enabled only while markup is active and the base class allows
 * it. When a selection finishes and the current handler is a markup mode, the selection is turned
 * into an annotation.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.TouchSelectController;

public class MarkSelectController extends TouchSelectController {
    public MarkSelectController(int callerId, PDFRenderView_Logic renderView) {
        super(callerId, renderView);
    }

    @Override
    public boolean isEnabled() {
        return AnnotationController.getInstance().isMarkupActive() && super.isEnabled();
    }

    @Override
    protected void logFinish() {
        super.logFinish();
        AnnotationMode mode = AnnotationController.getInstance().getCurrentHandler();
        if (mode instanceof AbstractMarkAnnotationController) {
            ((AbstractMarkAnnotationController) mode).dismissTips();
            // Cleared only after dismissTips, because dismissTips reads the selection rects to
            // build the annotation.
            selectionHelper.clearSelection();
        }
    }
}
