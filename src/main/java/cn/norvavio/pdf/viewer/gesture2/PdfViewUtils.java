/*
 * Static helpers that bridge the render view's two layout kinds, continuous and sliding. Each
 * helper checks the layout with instanceof and calls that layout's page lookup or coordinate
 * conversion. They find a page item by index or by view point, map page points to view points, and
 * turn a view point into a HitResult in page coordinates. They also convert a rectangle to page
 * space and ask the page renderer to redraw a page. mapPoints reuses one static Matrix across all
 * calls.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.reader.annotation.AnnotationLayer;
import cn.norvavio.pdf.viewer.reader.render.bitmap.BitmapPageRenderer;

public class PdfViewUtils {
    /**
     * Shared by every mapPoints call, and reset and reloaded for each point before use.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * Returns null when the layout is neither continuous nor sliding. Otherwise it returns what
     * the layout's own lookup gives for the index.
     */
    public static ViewBounds getPageItem(PDFRenderView pdfRenderView, int pageIndex) {
        BaseLayout baseLogic = pdfRenderView.getBaseLogic();
        if (baseLogic instanceof ContinuousLayout) {
            return ((ContinuousLayout) pdfRenderView.getBaseLogic()).getPage(pageIndex);
        }
        if (baseLogic instanceof SlidingPageLayout) {
            return ((SlidingPageLayout) pdfRenderView.getBaseLogic()).getPageByIndex(pageIndex);
        }
        return null;
    }

    public static ViewBounds findItemAt(PDFRenderView pdfRenderView, float x, float y) {
        BaseLayout baseLogic = pdfRenderView.getBaseLogic();
        if (baseLogic instanceof ContinuousLayout) {
            return ((ContinuousLayout) baseLogic).getPageAt(x, y);
        }
        // In sliding mode the point is ignored and the page currently shown is returned. Any other
        // layout gives null.
        return baseLogic instanceof SlidingPageLayout ? ((SlidingPageLayout) baseLogic).getCurrentPage() : null;
    }

    // Maps page-space point pairs (x, y, x, y, ...) into view space.
    public static float[] mapPoints(PDFRenderView pdfRenderView, ViewBounds pageItem, float[] points) {
        // Each pair points[i], points[i + 1] becomes result[i], result[i + 1]. An odd-length array
        // would therefore read past its end.
        float[] result = new float[points.length];
        int i = 0;
        while (i < points.length) {
            float[] mapped = new float[2];
            // For a continuous page, the layout's matrix values are reused with the translation
            // entries replaced by the page's offsets; indices 2 and 5 are those entries in the
            // row-major 3x3 array that Matrix.setValues takes. With scale 2, no skew and offsets
            // (10, 50), the point (5, 5) maps to (20, 60).
            if (pageItem instanceof PageInfo) {
                matrix.reset();
                float[] matrixValues = ((ContinuousLayout) pdfRenderView.getBaseLogic()).getMatrixValues();
                PageInfo pageInfo = (PageInfo) pageItem;
                matrixValues[2] = pageInfo.offsetX;
                matrixValues[5] = pageInfo.offsetY;
                matrix.setValues(matrixValues);
                matrix.mapPoints(mapped, new float[]{points[i], points[i + 1]});
            } else {
                // Any item that is not a PageInfo is cast to PageItem. The view point is the page
                // point times scale plus the top-left of bitmapRect, so scale 2 with left 10 and
                // top 20 turns (5, 5) into (20, 30).
                PageItem slidePageInfo = (PageItem) pageItem;
                float scale = slidePageInfo.scale;
                RectF rectF = slidePageInfo.bitmapRect;
                mapped[0] = (points[i] * scale) + rectF.left;
                mapped[1] = (points[i + 1] * scale) + rectF.top;
            }
            result[i] = mapped[0];
            result[i + 1] = mapped[1];
            i += 2;
        }
        return result;
    }

    public static HitResult hitTest(PDFRenderView pdfRenderView, float x, float y) {
        HitResult hitResult = new HitResult(x, y);
        // When no page lies under the point, pageItem stays null and pageX and pageY stay 0.
        ViewBounds pageItem = findItemAt(pdfRenderView, x, y);
        if (pageItem == null) {
            return hitResult;
        }
        hitResult.pageItem = pageItem;
        float[] pageCoords;
        BaseLayout baseLogic = pdfRenderView.getBaseLogic();
        // Converts the point to page coordinates with the layout that owns this item type. It then
        // maps the result through the display matrix of the SharedPageCache entry looked up by
        // pageItem.rotation.
        if (pageItem instanceof PageInfo) {
            pageCoords = ((ContinuousLayout) baseLogic).toPageCoords((PageInfo) pageItem, x, y);
        } else {
            pageCoords = ((SlidingPageLayout) baseLogic).toPageCoords((PageItem) pageItem, x, y);
        }
        // This local Matrix hides the static field, so the shared matrix used by mapPoints is not
        // touched here.
        Matrix matrix = SharedPageCache.getInstance().getPage(pageItem.rotation).getDisplayMatrix();
        float[] pagePoint = new float[2];
        matrix.mapPoints(pagePoint, pageCoords);
        hitResult.pageX = pagePoint[0];
        hitResult.pageY = pagePoint[1];
        return hitResult;
    }

    /**
     * Continuous mode converts rectF into the space of the page at pageIndex. Sliding mode uses
     * the current page and ignores pageIndex, and any other layout yields null.
     */
    public static RectF getPageRect(PDFRenderView pdfRenderView, int pageIndex, RectF rectF) {
        BaseLayout baseLogic = pdfRenderView.getBaseLogic();
        RectF pageSpace;
        if (baseLogic instanceof ContinuousLayout) {
            PageLayout pageLayout = (ContinuousLayout) baseLogic;
            pageSpace = pageLayout.toPageSpace(pageLayout.getPage(pageIndex), rectF);
        } else if (baseLogic instanceof SlidingPageLayout) {
            SlidingPageLayout slideLayout = (SlidingPageLayout) baseLogic;
            pageSpace = slideLayout.mapRectFromScreen(slideLayout.getCurrentPage(), rectF);
        } else {
            pageSpace = null;
        }
        return pageSpace;
    }

    /**
     * Can first refresh the whole page through invalidatePage before redrawing rectF. A bitmap
     * renderer refreshes only the rectangle converted to page space, and that path casts the
     * layout to ContinuousLayout. An annotation layer invalidates everything instead, and nothing
     * is redrawn when the page is not found.
     */
    public static void refreshPage(PDFRenderView pdfRenderView, int pageIndex, RectF rectF, boolean invalidateFirst) {
        if (invalidateFirst) {
            invalidatePage(pageIndex);
        }
        PageRenderer render = pdfRenderView.getRender();
        BaseLayout baseLogic = pdfRenderView.getBaseLogic();
        ViewBounds pageItem = getPageItem(pdfRenderView, pageIndex);
        if (pageItem != null) {
            if (render instanceof BitmapPageRenderer) {
                RectF pageSpace = ((ContinuousLayout) baseLogic).toPageSpace((PageInfo) pageItem, rectF);
                ((BitmapPageRenderer) render).refreshRectDefault(pageIndex, pageSpace);
            } else if (render instanceof AnnotationLayer) {
                ((AnnotationLayer) render).invalidateAll();
            }
        }
    }

    /**
     * Uses the render view held by AnnotationController, not a caller's view. A bitmap renderer
     * refreshes the whole page, an annotation layer invalidates all, and other renderers are left
     * alone.
     */
    public static void invalidatePage(int pageIndex) {
        PageRenderer render = AnnotationController.getInstance().getRenderView().getRender();
        if (render instanceof BitmapPageRenderer) {
            ((BitmapPageRenderer) render).refreshPage(pageIndex);
        } else if (render instanceof AnnotationLayer) {
            ((AnnotationLayer) render).invalidateAll();
        }
    }
}
