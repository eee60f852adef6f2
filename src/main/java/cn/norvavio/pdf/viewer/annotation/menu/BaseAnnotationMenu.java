/*
 * Shared base for annotation popup menus, implementing the PopMenuView callbacks with empty or
 * fixed defaults. It keeps the render view and a PopMenuController through which subclasses
 * schedule, cancel and query their menu. applyStrokeWidth refreshes the render in a way chosen by
 * the current view state.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.annotation.AnnotationLayer;
import cn.norvavio.pdf.viewer.reader.render.bitmap.BitmapPageRenderer;

public abstract class BaseAnnotationMenu implements PopMenuView.MenuCallback {

    /**
     * One controller per menu, given this instance as its callback.
     */
    private PopMenuController menuHelper = new PopMenuController(this);
    protected PDFRenderView renderView;

    public BaseAnnotationMenu(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void onShown(PopMenuView view) {

    }

    @Override
    public void onPrepare(PopMenuView menu) {
        // Every menu prepared through this base is shown in night mode.
        menu.setNightMode(true);
    }

    @Override
    public void onItemClick(int itemId) {

    }

    @Override
    public void onDismiss() {

    }


    /**
     * Shows the menu after the given delay through the controller.
     */
    public void showMenu(int delayTime) {
        menuHelper.postShowDelayed(this, delayTime);
    }

    /**
     * Cancels pending menu work through the controller; AnnotationMenu calls it to close its menu
     * on a click.
     */
    public void dismissMenu() {
        menuHelper.cancelPending();
    }


    public boolean isShowing() {
        return menuHelper.isShowingFor(this);
    }

    /**
     * Calls the static PopMenuController.show with this menu and then reports whether any menu is
     * visible.
     */
    public boolean hasPendingState() {
        PopMenuController.show(this);
        return PopMenuController.hasVisibleMenu();
    }

    public void resetMenu() {
        menuHelper.postShow(this);
    }

    @Override
    public boolean hasArrow() {
        return false;
    }

    @Override
    public int getOrientation() {
        return 0;
    }


    @Override
    public boolean isBottomOffset() {
        return true;
    }

    @Override
    public void onAfterClick() {
        // By default a click closes the menu.
        dismissMenu();
    }

    /**
     * Clears the bitmap renderer's cache and refreshes with the given value; the render must be a
     * BitmapPageRenderer or the cast fails.
     */
    private void applyInkWidth(int width) {
        BitmapPageRenderer render = (BitmapPageRenderer) renderView.getRender();
        render.clearCache();
        render.refreshPage(width);
    }

    private void applyMarkupWidth(int width) {
        AnnotationLayer layer = (AnnotationLayer) renderView.getRender();
        layer.invalidateAll();
        layer.setAnnotMode(width);
    }

    /**
     * In single state the bitmap path runs, in fullscreen state the annotation-layer path; in any
     * other state nothing happens.
     */
    protected void applyStrokeWidth(int strokeWidth) {
        if (ViewStateController.getInstance().isSingleState()) {
            applyInkWidth(strokeWidth);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            applyMarkupWidth(strokeWidth);
        }
    }
}
