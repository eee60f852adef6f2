/*
 * Drives page navigation for a continuous page layout. bindSource takes a JumpParams and routes it
 * to one of three paths: a jump to a PDF destination, a scroll that brings a target rectangle into
 * view, or a scroll to a page with offsets. Each path marks its target page pending with
 * setState(page, true). The scroll paths also notify listeners, and the pending state is cleared
 * with setState(0, false) either at once or later in onPageUpdated. createSaveState records the
 * first visible page, the zoom and the offsets, and bindRenderer replays such a record through
 * bindSource.
 */
package cn.norvavio.pdf.viewer.reader.k.jump;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollPosition;
import cn.norvavio.pdf.viewer.link.ViewerListener;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.manager.AbstractPageView;
import cn.norvavio.pdf.viewer.reader.manager.PageView.PageListener;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

import java.util.LinkedList;

/**
 * 监听页面跳转,当前页变化,缩放等功能
 */

public class PageJumper extends AbstractPageView {

    private static final String TAG = null;

    private ContinuousLayout logic;

    private boolean thumbnailCreated;

    private ViewerListener listener2 = new ViewerListener() {
    };

    /**
     * Casts the layout to ContinuousLayout, so any other BaseLayout fails here. The listener
     * registered under key 1 is removed under the same key in dispose.
     */
    public PageJumper(BaseLayout baseLogic) {
        logic = (ContinuousLayout) baseLogic;
        ViewStateController.getInstance().registerRenderer(1, listener2);
    }

    /**
     * Ignores anything that is not a JumpParams. Otherwise a destination wins over a non-empty
     * target rectangle, and a target rectangle wins over a plain page scroll.
     */
    @Override
    public void bindSource(BaseParams params, PageListener listener) {
        if (!(params instanceof JumpParams)) {
            return;
        }
        super.bindSource(params, listener);
        JumpParams tp = (JumpParams) params;
        if (tp.getDestination() != null) {
            jumpToDestination(tp.getDestination(), listener);
        } else if (tp.getTargetRect() != null && !tp.getTargetRect().isEmpty()) {
            scrollToRect(tp.getPage(), tp.getTargetRect(), tp.getViewRect(), listener);
        } else {
            // A rotation value that is nonzero (outside nearlyEqual tolerance of 0) is handed to
            // setZoom before the scroll; otherwise the zoom is left alone.
            if (!GeometryUtils.nearlyEqual(tp.getRotation(), 0f)) {
                logic.setZoom(tp.getRotation());
            }
            scrollToPage(tp.getPage(), tp.getOffsetX(), tp.getOffsetY(), tp.getMode(), listener);
        }
    }

    /**
     * With top true, reports whether the first page's top has reached the visible rect's top;
     * otherwise whether the last page's bottom has reached its bottom. An empty page list makes
     * getFirst or getLast throw.
     */
    @Override
    public boolean setLocked(boolean top) {
        LinkedList<PageInfo> pages = logic.getPages();
        return top ? pages.getFirst().bounds.top >=
                logic.getVisibleRect().top : pages.getLast().bounds.bottom <= logic.getVisibleRect().bottom;
    }

    /**
     * Same as createSaveState(false, false): the offsets are fractions of the page measured from
     * coordinate 0, not from the visible rect's corner.
     */
    @Override
    public ScrollMemory getRenderer() {
        return createSaveState(false, false);
    }

    /**
     * Returns the rotation field of the last laid-out page, and throws if the layout has no pages.
     */
    public int getLastPage() {
        return logic.getPages().getLast().rotation;
    }


    @Override
    public void dispose() {
        super.dispose();
        ViewStateController.getInstance().unregisterRenderer(1);
    }

    @Override
    public PDFPage.HitResult hitTest(float x, float y) {
        return logic.findLinkAt(x, y);
    }

    /**
     * Does nothing while a jump is active, when the zoom mode is -1, or when the page lies outside
     * 1..getPageCount().
     */
    public void jumpToDestination(PDFDestination dest, PageListener listener) {
        if (isActive()) {
            return;
        }
        int pageNum = dest.getPageNumber();
        if (dest.getZoomMode() != -1 && pageNum >= 1 && pageNum <= logic.getPageCount()) {
            setState(pageNum, true);
            logic.goToDestination(dest);
        }
    }

    public void scrollToPage(int page, float offsetX, float offsetY, int mode, PageListener listener) {
        if (isActive()) {
            return;
        }
        // Clamps the page into range; for example, 0 becomes 1 and count + 5 becomes the page
        // count.
        if (page < 1) {
            page = 1;
        } else if (page > logic.getPageCount()) {
            page = logic.getPageCount();
        }
        // Marks the page pending and sends unfinished notifications before scrolling.
        // onPageUpdated later sends the finished ones for the same page.
        setState(page, true);
        notifyListeners(page, false);
        notifyBound(page, false);
        // Mode 2 with a zero offsetX scrolls to the page top at offsetY. Otherwise mode 1 uses
        // align 0, every other mode uses align 1, and only mode 0 resets.
        if (mode == 2 && offsetX == 0) {
            logic.goToPageTop(page, offsetY);
        } else {
            int align = mode == 1 ? 0 : 1;
            boolean reset = mode == 0;
            logic.goToPageAnchored(page, offsetX, offsetY, align, reset);
        }
    }

    /**
     * Unlike scrollToPage, this path has no isActive guard and does not clamp the page number.
     */
    private void scrollToRect(int page, RectF targetRect, RectF vRect, PageListener listener) {
        notifyListeners(page, false);
        notifyBound(page, false);
        setState(page, true);
        // Falls back to the layout's visible rect when the given view rect is null or empty.
        if (vRect == null || vRect.isEmpty()) {
            vRect = logic.getVisibleRect();
        }
        PageInfo pageInfo = logic.getPage(page);
        if (pageInfo != null) {
            // Scrolls only when the page is not wholly in view. The jump then finishes at once,
            // because this page already has layout info.
            if (!vRect.contains(pageInfo.bounds)) {
                float[] offset = computeScrollOffset(pageInfo, targetRect, vRect);
                logic.scrollBy(offset[0], offset[1]);
            }
            notifyBound(page, true);
            notifyListeners(page, true);
            setState(0, false);
        } else {
            // When the page has no layout info, the target is scaled in place by the current zoom,
            // which changes the caller's rect. goToPage then receives the offset that would put
            // the target's center on the view center.
            Matrix matrix = new Matrix();
            matrix.postScale(logic.getMatrixValues()[Matrix.MSCALE_X], logic.getMatrixValues()[Matrix.MSCALE_Y]);
            matrix.mapRect(targetRect);
            logic.goToPage(page, vRect.centerX() - targetRect.centerX(), vRect.centerY() - targetRect.centerY(), 1);
        }
    }

    /**
     * Returns the scroll delta that brings targetRect, given in page units, into vRect, or {0, 0}
     * if it already fits.
     */
    private float[] computeScrollOffset(PageInfo pageInfo, RectF targetRect, RectF vRect) {
        float[] offset = new float[2];
        Matrix mm = new Matrix();
        float[] values = logic.getMatrixValues();
        // Keeps the current scale but replaces the translation with the page's offset, so mapRect
        // yields the target's view coordinates on this page.
        values[Matrix.MTRANS_X] = pageInfo.offsetX;
        values[Matrix.MTRANS_Y] = pageInfo.offsetY;
        mm.setValues(values);
        RectF tr = new RectF();
        mm.mapRect(tr, targetRect);
        if (vRect.contains(tr)) {
            return offset;
        }
        // Centers the target first. For example, vRect 0..1000 and tr 100..1900 give offset[0] =
        // 500 - 1000 = -500.
        offset[0] = vRect.centerX() - tr.centerX();
        offset[1] = vRect.centerY() - tr.centerY();
        RectF tr2 = new RectF();
        mm.reset();
        mm.postTranslate(offset[0], offset[1]);
        mm.mapRect(tr2, tr);
        // If centering would put the left or top edge less than 200 px inside the view, that axis
        // instead places the edge 200 px in. In the example tr2.left is -400, so offset[0] becomes
        // 200 - 100 = 100.
        if (tr2.left < vRect.left + 200) {
            offset[0] = (vRect.left + 200) - tr.left;
        }
        if (tr2.top < vRect.top + 200) {
            offset[1] = (vRect.top + 200) - tr.top;
        }
        return offset;
    }


    /**
     * Restores a saved position and does nothing without normalData. The zoom is set first; the
     * page and offsets then go through bindSource as a mode 1 page scroll.
     */
    @Override
    public void bindRenderer(ScrollMemory memory, PageListener listener) {
        ScrollPosition data = memory.normalData;
        if (data == null) {
            return;
        }
        logic.setZoom(data.scale);
        JumpParams.JumpParamsBuilder builder = JumpParams.builder();
        builder.setOffsetX(data.offsetX);
        builder.setOffsetY(data.offsetY);
        // setPage returns the JumpParams itself, so this setMode is the params' own setter, not
        // the builder's.
        builder.setPage(data.pageNum).setMode(1);
        bindSource(builder.build(), listener);
    }

    /**
     * Scans pages in list order and saves only the first one whose bounds are visible. Returns
     * null when no page is visible.
     */
    public ScrollMemory createSaveState(boolean ssRatio, boolean ssCoords) {
        LinkedList<PageInfo> pages = logic.getPages();
        for (int i = 0; i < pages.size(); i++) {
            PageInfo pageInfo = pages.get(i);
            // 获取到第一个可见的页面
            if (!logic.isVisible(pageInfo.bounds)) {
                continue;
            }
            RectF bounds = pageInfo.bounds;
            float zoom = logic.getMatrixValues()[Matrix.MSCALE_X];
            float bWidth = bounds.width();
            float bHeight = bounds.height();
            float ofy = 0, ofx = 0;
            // With ssRatio, the reference point is the visible rect's top-left corner; otherwise
            // it is coordinate 0.
            if (ssRatio) {
                ofy = logic.getVisibleRect().top;
            }
            if (ssRatio) {
                ofx = logic.getVisibleRect().left;
            }
            float offsetY, offsetX;
            if (ssCoords) {
                float[] offsets = logic.toPageCoords(pageInfo, ofx, ofy);
                offsetX = offsets[0];
                offsetY = offsets[1];
            } else {
                // Offsets are fractions of the page size; for example, bounds.top -500 with height
                // 2000 and ofy 0 gives 0.25.
                offsetY = (ofy - bounds.top) / bHeight;
                offsetX = (ofx - bounds.left) / bWidth;
            }
            // pageInfo.rotation goes into the slot that bindRenderer reads back as pageNum.
            ScrollMemory memory = new ScrollMemory(
                    new ScrollPosition(pageInfo.rotation, zoom, offsetX, offsetY));
            AppLog.debug(TAG, "getSaveInstanceState ss:" + memory.toString());
            return memory;
        }
        return null;
    }


    /**
     * Completes a pending jump: only the active page gets finished notifications, and only then is
     * the state cleared.
     */
    @Override
    public void onPageUpdated(int pageNumber) {
        if (isActivePage(pageNumber)) {
            notifyBound(pageNumber, true);
            notifyListeners(pageNumber, true);
            setState(0, false);
        }
    }

    @Override
    public void onBitmapUpdated(int pageNumber, Bitmap bmp, Rect valid) {

        // Only the first bitmap update runs this block. The flag is set before the copy, so a
        // createBitmap that fails is not retried; its exception or OutOfMemoryError is swallowed.
        if (!thumbnailCreated) {
            thumbnailCreated = true;
            try {
                Bitmap thumb = Bitmap.createBitmap(bmp, valid.left, valid.top, valid.width(), valid.height());
            } catch (Exception | OutOfMemoryError e) {
            }
            Rect src = new Rect(0, 0, valid.width(), valid.height());

        }

    }

    /**
     * Returns the rotation value of the page that best fills the view rect. The first page lying
     * fully inside the view, or covering all of it, wins at once; otherwise the page showing the
     * most height wins.
     */
    @Override
    public int getPageCount() {
        RectF vRect = ReaderRectManager.getInstance().getViewRectF();
        LinkedList<PageInfo> pages = logic.getPages();
        int resultPage = 0;
        float maxPixels = 0f;
        for (int i = 0; i < pages.size(); i++) {
            final PageInfo pageInfo = pages.get(i);
            final RectF bounds = pageInfo.bounds;
            // Skips pages lying wholly above or below the view.
            if (bounds.bottom < vRect.top || bounds.top > vRect.bottom) continue;

            boolean flag = bounds.top >= vRect.top && bounds.bottom <= vRect.bottom;
            if (!flag) {
                flag = pageInfo.bounds.top <= vRect.top && pageInfo.bounds.bottom >= vRect.bottom;
            }
            if (flag) {
                return pageInfo.rotation;
            }
            // Example with a view of 0..1000: a page at -400..300 shows 300 px and is taken, then
            // a page at 320..1320 shows 680 px and replaces it.
            if (bounds.top < vRect.top && bounds.bottom - vRect.top > maxPixels) {
                maxPixels = bounds.bottom - vRect.top;
                resultPage = pageInfo.rotation;
                continue;
            }

            if (bounds.bottom > vRect.bottom) {
                float pixels = vRect.bottom - bounds.top;
                if (pixels > maxPixels) {
                    maxPixels = pixels;
                    resultPage = pageInfo.rotation;
                }
            }

        }
        // Stays 0 when no page overlaps the view.
        return resultPage;
    }
}
