/*
 * Shows a popup menu with preview, save and share entries for a selected picture, and outlines the
 * picture while the menu is open. setSelection stores the selection's rectangle and cached bounds
 * and forwards the params to a PictureMenuController, which carries out the chosen action. onShown
 * adds the picture overlay and hands it the selection, and onDismiss clears and removes that
 * overlay. A click sets a flag so that the dismiss which follows skips the surface refresh.
 * isAnchorValid maps the stored rectangle to screen space to place the menu.
 */
package cn.norvavio.pdf.reader.tool.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.imgpreview.menu.PictureMenuController;
import cn.norvavio.pdf.reader.tool.overlay.SelectionPainter;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.menu.BaseAnnotationMenu;
import cn.norvavio.pdf.viewer.annotation.menu.PopMenuView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectParams;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;

import base.common.core.DebugConfig;
import app.util.AppLog;

public class PictureMenu extends BaseAnnotationMenu {
    private static final boolean DEBUG = DebugConfig.DEBUG;

    /**
     * Rectangle as taken from the selection params, before mapping; isAnchorValid maps it to
     * screen and the picture overlay draws it.
     */
    private RectF selectionRect;
    private ViewBounds imageInfo;
    // set by a menu click so that the following dismiss skips the redraw
    private boolean suppressed;

    private PictureMenuController previewer = null;

    public PictureMenu(PDFRenderView readerView_Logic) {
        super(readerView_Logic);

        // Created once here and canceled in onDestroy.
        previewer = new PictureMenuController(readerView_Logic);
    }

    /**
     * Looks up the decor registered for OverlayType.PICTURE; onDismiss checks for a null result
     * before using it.
     */
    private SelectionPainter getPictureRender() {
        return (SelectionPainter) renderView.getRender().getDecor(OverlayType.PICTURE);
    }

    /**
     * Must run before onShown and isAnchorValid, which read the stored rectangle and bounds;
     * isAnchorValid dereferences imageInfo.
     */
    public void setSelection(SelectParams params) {
        this.selectionRect = params.getOriginalRectF();
        this.imageInfo = params.getCache();
        if (previewer != null) {
            previewer.setSelection(params);
        }
    }

    @Override
    public void onBuildMenu(PopMenuView.MenuItems menuItems) {
        final Context context = renderView.getContext();
        // Each label is added with the id that onItemClickDone later forwards to the controller.
        menuItems.addText(context.getString(R.string.pdf_menu_img_preview), -977);
        menuItems.addText(context.getString(R.string.public_save), -975);
        menuItems.addText(context.getString(R.string.public_share), -974);
    }

    @Override
    public void onShown(PopMenuView v) {
        // Reset so that a flag left by an earlier click cannot suppress the refresh when this menu
        // is dismissed.
        suppressed = false;

        renderView.getRender().addDecorView(OverlayType.PICTURE);
        SelectionPainter picRender = getPictureRender();
        picRender.setSelection(selectionRect, imageInfo);

        renderView.refreshSurface();
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            AppLog.debug("PictureMenu", "onDestroy ");
        }
        if (previewer != null) {
            previewer.cancel();
        }
    }

    @Override
    public void onDismiss() {
        if (renderView == null || renderView.getRender() == null || getPictureRender() == null) {
            AppLog.error("PictureMenu", "onDismiss fail reason : readView = " + renderView);
            return;
        }
        getPictureRender().clearSelection();
        renderView.getRender().removeDecorView(OverlayType.PICTURE);
        // Consumes the flag set by onItemClick, so only the one dismiss after a click skips
        // refreshSurface.
        if (suppressed) {
            suppressed = false;
            return;
        }
        renderView.refreshSurface();
    }

    @Override
    public void onItemClick(int id) {
        suppressed = true;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public boolean isBottomOffset() {
        return false;
    }

    @Override
    public void onItemClickDone(int id) {
        switch (id) {
            case -977:
            case -975:
            case -974:
                if (previewer != null) {
                    previewer.performAction(id);
                }
                break;
            default:
        }
    }

    private void clampPoint(Point point, Rect rect){
        RectF pageRect = DrawWindowManager.getInstance().getPageRect();
        // Example: with a dp unit of 2 the drop distance is 2 * 17 / 2 = 17 pixels. A highlight
        // whose top is 10 then gives posY = max(0, -7) = 0, and a center x of 500 on a page 400
        // wide is clamped to 400.
        float dropDistance = ScreenInfo.getDpUnit() * 17 / 2.0f;
        float x = pageRect.width();
        float y = pageRect.height();
        float posX = Math.max(0, rect.centerX());
        float posY = Math.max(0.0f, rect.top - dropDistance);
        point.set((int)Math.min(x, posX), (int)Math.min(y, posY));
    }

    @Override
    public boolean isAnchorValid(Point showPoint, Rect highLightRect) {
        RectF rectF = renderView.getReadMgrExpand().mapToScreen(imageInfo.rotation, selectionRect);
        if (null == rectF) {
            AppLog.error("PictureMenu", "calcShowPoint: error,rectF is null");
            return false;
        }

        // Coordinates are truncated to int when copied into the caller's highlight rect, which
        // clampPoint then uses to set the show point.
        highLightRect.set((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
        clampPoint(showPoint, highLightRect);
        return true;
    }
}
