/*
 * Fills the text markup areas of one held annotation over the page with a fixed fill paint. draw
 * maps each quad rectangle to view coordinates through the layout that matches the current view
 * state, then fills their union as a single path. clearAnnotation drops the annotation. Detaching
 * also clears it and refreshes the surface so that the fill disappears.
 */
package cn.norvavio.pdf.reader.tool.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

import app.util.ColorUtil;

import java.util.List;

/********************
 * Page Overlay
 ********************/
public class AnnotationPainter implements DrawableOverlay {
    private PDFRenderView_Logic renderLogic;
    /**
     * draw checks this page number against the range 1 to the session's page count; values outside
     * it, including the default 0, draw nothing.
     */
    private int pageIndex;
    private PDFAnnotation annotation;
    /**
     * One path is reused across draws and reset each time, so rectangles from an earlier frame
     * never stay in it.
     */
    private Path path;
    private Paint paint;

    public AnnotationPainter(PDFRenderView_Logic logic) {
        this.renderLogic = logic;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(ColorUtil.withAlpha(0xFF0887F0, 0.5f));
        this.path = new Path();
    }

    @Override
    public void onAttach(PageRenderer pageRenderer) {
    }

    @Override
    public void onDetach(PageRenderer pageRenderer) {
        clearAnnotation();
        renderLogic.refreshSurface();
    }

    public void clearAnnotation() {
        this.annotation = null;
    }

    /**
     * draw any graphics over the page
     * @param canvas the page canvas
     */
    @Override
    public void draw(Canvas canvas, Rect mappingBounds) {
        // Pages are counted from 1 here, so pageIndex 0 is rejected even for a one-page document.
        if (pageIndex < 1 || pageIndex > DocumentSession.getInstance().getPageCount()) {
            return;
        }
        if (annotation == null) {
            return;
        }

        // Annotations of other kinds may be held but produce no drawing.
        if (annotation instanceof TextMarkupAnnotation) {
            List<RectF> quadrilaterals = ((TextMarkupAnnotation)annotation).getQuadPoints();
            path.reset();
            for (RectF rect : quadrilaterals) {
                RectF rectF = getHighlightRect(rect, pageIndex);
                // Rectangles for which getHighlightRect returns null are skipped, so one path can
                // hold some quads of an annotation and not others.
                if (rectF != null) {
                    path.addRect(rectF, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

    }

    private RectF getHighlightRect(RectF rect, int pageIndex) {
        RectF region = null;
        // In single state the base logic is cast to ContinuousLayout, and in fullscreen state to
        // SlidingPageLayout; each cast assumes the base logic matches the state.
        if (ViewStateController.getInstance().isSingleState()) {
            ContinuousLayout layout = (ContinuousLayout) renderLogic.getBaseLogic();
            region = layout.getPageMatrixRect(pageIndex, rect);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            PageLayout layout = (SlidingPageLayout) renderLogic.getBaseLogic();
            // In fullscreen state, null is returned when pageIndex differs from the current page
            // item's rotation value, so this rectangle adds nothing to the path.
            if (pageIndex != layout.getCurrentPage().rotation) {
                return null;
            }
            region = layout.toPageRect(layout.getCurrentPage(), rect);
        }
        // do nth in double state
        return region;
    }

    @Override
    public void draw(Object o, Canvas canvas, Rect mappingBounds) {
    }
}
