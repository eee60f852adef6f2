/*
 * Adapts the shared popup menu to the reader's annotation-selection interface, forwarding its
 * events to a text-selection menu and to the static PopMenuController.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.k.selection.AnnotationSelector;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectParams;

public class PopMenuHelper implements AnnotationSelector {
    protected PDFRenderView renderView;
    protected TextSelectionMenu menu;

    public PopMenuHelper(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * A plain text selection needs nothing more here: not handled, so the caller goes on.
     */
    @Override
    public boolean handleSelection(SelectParams params) {
        return false;
    }

    @Override
    public void clearSelection() {
        getMenu().showMenu(150);
    }

    @Override
    public boolean hasSelection() {
        return menu != null && menu.isShowing();
    }

    /**
     * True while the shared popup is showing, whatever this helper's own menu field holds.
     */
    @Override
    public boolean canEdit() {
        return PopMenuController.isShowing();
    }

    @Override
    public void refresh() {
        getMenu().hasPendingState();
    }

    /**
     * Releasing the controller destroys the static popup, which ends the menu for every other user
     * of it as well.
     */
    @Override
    public void dispose() {
        menu = null;
        PopMenuController.release();
    }

    /**
     * Closes the shared popup menu and returns true only if it was showing before the call.
     */
    @Override
    public boolean isActive() {
        return PopMenuController.dismiss();
    }

    @Override
    public void selectAnnotation(PDFAnnotation annotation) {
        getMenu().showAnnotationMenu(annotation);
    }

    protected TextSelectionMenu getMenu() {
        throw null;
    }
}
