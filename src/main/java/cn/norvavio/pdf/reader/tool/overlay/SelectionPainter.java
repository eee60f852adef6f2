/*
 * Strokes a 1 dp outline around a selected picture's rectangle. setSelection stores the rectangle
 * and its bounds object, and draw maps them through the layout that matches the current view
 * state; in double-page state the rectangle is drawn as stored.
 */
package cn.norvavio.pdf.reader.tool.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

/********************
 * Page Overlay
 ********************/
public class SelectionPainter implements DrawableOverlay {
    private PDFRenderView_Logic renderLogic;
    /**
     * In fullscreen state this object is cast to PageItem, and in single state its rotation field
     * is passed as the page argument.
     */
    private ViewBounds target;
    private RectF rect;
    private Paint paint;

    public SelectionPainter(PDFRenderView_Logic logic) {
        renderLogic = logic;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF5E5E5E);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with screen density: one dp unit.
        paint.setStrokeWidth(ScreenInfo.getDpUnit() * 1.0f);
        paint.setAntiAlias(true);
    }

    @Override
    public void onAttach(PageRenderer pageRenderer) {
    }

    @Override
    public void onDetach(PageRenderer pageRenderer) {
        // Clearing before the refresh means the next frame draws no outline.
        clearSelection();
        renderLogic.refreshSurface();
    }

    public void setSelection(RectF selectionRect, ViewBounds target) {
        this.rect = selectionRect;
        this.target = target;
    }

    public void clearSelection() {
        this.rect = null;
        this.target = null;
    }


    @Override
    public void draw(Canvas canvas, Rect mappingBounds) {
        // Both values must be set. clearSelection nulls both, which turns draw into a no-op.
        if (rect == null || target == null) {
            return;
        }
        RectF region = null;

        if (ViewStateController.getInstance().isSingleState()) {
            region = ((ContinuousLayout) renderLogic.getBaseLogic()).getPageMatrixRect(target.rotation, rect);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            region = ((SlidingPageLayout) renderLogic.getBaseLogic()).toPageRect((PageItem) target, rect);
        } else if(ViewStateController.getInstance().isDoubleState()) {
            region = rect;
        }

        // A view state that matches none of the three branches leaves region null and draws
        // nothing.
        if (region != null) {
            canvas.drawRect(region, paint);
        }
    }

    @Override
    public void draw(Object o, Canvas canvas, Rect mappingBounds) {
    }
}
