/*
 * Insertion-style selection controller with empty menu hooks, so no selection menu appears. It is
 * enabled only while the annotation controller is busy and the view is not in crop state.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.InsertionSelectController;

public class FreeSelectController extends InsertionSelectController {
    public FreeSelectController(int callerId, PDFRenderView_Logic renderView) {
        super(callerId, renderView);
    }

    @Override
    protected void showMenu() {
    }

    @Override
    protected void hideMenu() {
    }

    @Override
    public boolean isEnabled() {
        return AnnotationController.getInstance().isBusy() && !ViewStateController.getInstance().isCropState();
    }
}
