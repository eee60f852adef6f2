/*
 * Lays out one PDF page as reflowed text in native code and renders the result. create takes the
 * page from SharedPageCache, marks it busy and loading, and builds the native reflow object.
 * reflow lays the content into sub pages sized to the inner, margin-free area divided by zoom,
 * working in 200 ms slices. render and draw paint into a pixel bitmap that is then copied onto a
 * Canvas, while other methods query sub page counts, remaining heights and images hit by a point.
 * close frees the native object and the page's busy mark. The layout, render, close and
 * remaining-height methods synchronize on the instance so they can't interleave.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.search.PDFPageReflowSearch;
import cn.norvavio.moffice.pdf.core.shared.PDFBitmap;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;

public class PDFPageReflow extends ViewBounds {

    /**
     * Pointer to the native reflow object. close sets it to 0, and isValid checks for that before
     * any native call.
     */
    private long nativePtr;
    private boolean closed = false;

    /**
     * Scale, page size and zoom are copied from ReflowParams in the constructor and stay fixed for
     * this layout.
     */
    private float scale = 1.0f;
    private float pageWidth = 1.0f;
    private float pageHeight = 1.0f;
    private float zoom = 1.0f;
    /**
     * May be null; each margin getter treats a null value as zero on every side.
     */
    private ReflowPadding margins;

    private PDFPageReflow(long nativePtr, int pageNum, ReflowParams params) {
        this.nativePtr = nativePtr;
        pageWidth = params.pageWidth;
        pageHeight = params.pageHeight;
        // The page number is stored in the inherited rotation field, and startReflowing later
        // passes it to getPageHandle to find the page.
        rotation = pageNum;
        // The inherited width and height get the page size truncated to whole pixels.
        width = (int) pageWidth;
        height = (int) pageHeight;
        zoom = params.zoom;
        scale = params.scale;
        margins = params.margins;
    }

    /**
     * The shared-cache page this reflow reads. It is kept busy from create until close.
     */
    private PDFPage page = null;

    /**
     * 排版
     * 
     * @param doc
     * @param pageNum
     * @param params
     * @return
     */
    public static PDFPageReflow create(PDFDocument doc, int pageNum, ReflowParams params) {
        NativeHandle handle = NativeHandleFactory.create();
        PDFPageReflow pageReflow = null;

        // A return of 0 means the native object was built. Any other value leaves pageReflow null,
        // and the method returns null.
        if (native_createPageReflow(handle) == 0) {
            pageReflow = new PDFPageReflow(handle.value(), pageNum, params);
            pageReflow.page = SharedPageCache.releasePages().getPage(pageNum);
            // If no page is cached, the native object just created is closed before returning, so
            // it doesn't stay allocated.
            if (pageReflow.page == null) {
                native_close(handle.value());
                return null;
            }

            // This busy mark is released in close.
            pageReflow.page.acquireBusy();
            pageReflow.page.beginLoad(true);

            AppLog.info("PDFPageReflow", "createPageReflow: reflow page created: " + pageNum);
        }

        Assert.notNull("pageReflow should not be null", pageReflow);

        return pageReflow;
    }

    private static native int native_createPageReflow(NativeHandle handle);

    /**
     * 重排
     * 
     * @param topPos
     * @param bottomPos
     * @param pad
     */
    public synchronized void reflow(final float topPos, final float bottomPos, boolean pad) {
        beforeRender();

        // State codes follow the assertions below: 1 means more layout work remains and 3 means
        // finished.
        int state = 0;

        if (!isClosed()) {
            state = startReflowing(topPos, bottomPos, pad);
        }

        // 1: reflowing is to be continued
        while (!isClosed()) {
            if (state != 1) {
                break;
            }

            // Each pass gives the native layout another 200 ms slice until it stops reporting 1.
            state = continueReflowing(200);
        }

        if (!isClosed()) {
            // Ends the native reflow session once the slices are done.
            closeReflowing();
        }

        afterRender();
    }

    private synchronized int startReflowing(float topPos, float bottomPos, boolean pad) {
        int layoutWidth = getLayoutWidth();
        int reflowHeight = getReflowHeight();
        // Width and height are passed in zoom-divided units, and the native side also gets zoom,
        // scale and the top, bottom and pad arguments.
        int ret = native_startReflowing(nativePtr, SharedPageCache.releasePages().getPageHandle(rotation), layoutWidth, reflowHeight, zoom,
                scale, topPos, bottomPos, pad);

        Assert.isTrue("ret should be TOBECONTINUED or FINISHED", ret == 1
                || ret == 3);

        return ret;
    }

    private final int getInnerHeight() {
        // Example: page height 1920 with top and bottom margins of 30 gives 1860.
        return getPageHeight() - (margins != null ? margins.top + margins.bottom : 0);
    }

    private final int getInnerWidth() {
        return getPageWidth() - (margins != null ? margins.left + margins.right : 0);
    }

    private final int getLeftMargin() {
        return margins != null ? margins.left : 0;
    }

    private final int getTopMargin() {
        return margins != null ? margins.top : 0;
    }

    private final int getLayoutWidth() {
        // Example: inner width 1000 at zoom 2.0 gives a layout width of 500; the fraction is
        // truncated.
        return (int) (getInnerWidth() / zoom);
    }

    private native int native_startReflowing(long thisObj, long pageHandle, float width, float height, float zoom, float scale, float top,
            float bottom, boolean pad);

    private synchronized int continueReflowing(int mSec) {
        int ret = native_continueReflowing(nativePtr, mSec);

        Assert.isTrue("ret should be TOBECONTINUED or FINISHED", ret == 1
                || ret == 3);

        return ret;
    }

    private native int native_continueReflowing(long thisObj, int ms);

    private synchronized void closeReflowing() {
        native_closeReflowing(nativePtr);
    }

    private native int native_closeReflowing(long thisObj);

    /**
     * Example: a 1080x1920 page with margins 20, 30, 20, 30 gives Rect(20, 30, 1060, 1890). render
     * uses this rectangle as its visible region.
     */
    public final Rect getInnerBounds() {
        int l = getLeftMargin();
        int t = getTopMargin();
        int r = l + getInnerWidth();
        int b = t + getInnerHeight();
        return new Rect(l, t, r, b);
    }

    private boolean isClosed() {
        return closed;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized float getBottomPosition() {
        // Returns the layout height minus the remaining height. Example: reflow height 400 and
        // remaining height 150 give 250. Returns -1 when nothing remains or the object is invalid.
        float remainHeight = getBottomRemainHeight();
        if (remainHeight > 0) {
            return getReflowHeight() - remainHeight;
        }
        return -1;
    }

    final int getPageHeight() {
        return (int) pageHeight;
    }

    final int getPageWidth() {
        return (int) pageWidth;
    }

    public PDFPageReflowSearch getPageSearch() {
        NativeHandle search = NativeHandleFactory.create();
        int ret = native_getPageSearch(nativePtr, search);

        Assert.isTrue("native_getPageSearch() failed.", ret == 0);

        // Returns null if the native call fails, after the assertion reports it.
        return ret == 0 ? new PDFPageReflowSearch(search.value(), this) : null;
    }

    private native int native_getPageSearch(long thisObj, NativeHandle outPtr);

    public synchronized float getTopPosition() {
        // Uses the same arithmetic as getBottomPosition, but with the remaining height at the top.
        float remainHeight = getTopRemainHeight();
        if (remainHeight > 0) {
            return getReflowHeight() - remainHeight;
        }
        return -1;
    }

    public final int getReflowHeight() {
        // Example: inner height 1860 at zoom 2.0 gives 930.
        return (int) (getInnerHeight() / zoom);
    }

    public synchronized int getSubPageCount() {
        if (isValid()) {
            // Returns 0 once the object is closed or invalid, so callers see an empty page.
            return native_getSubPageCount(nativePtr);
        }
        return 0;
    }

    public synchronized float getTopRemainHeight() {
        if (isValid()) {
            return native_getTopRemainHeight(nativePtr);
        }
        return -1;
    }

    public int getViewWidth() {
        return getPageWidth();
    }

    public boolean isValid() {
        // A zero pointer means close already ran, so the native check is skipped.
        if (0 == nativePtr)
            return false;

        return native_isValid(nativePtr);
    }

    private Matrix getForwardMatrix(int subPageNum) {
        return computeMatrix(subPageNum, false);
    }

    public synchronized float getBottomRemainHeight() {
        if (isValid()) {
            return native_getBottomRemainHeight(nativePtr);
        }
        return -1;
    }

    private Matrix getInverseMatrix(int subPageNum) {
        return computeMatrix(subPageNum, true);
    }

    private static native int native_close(long thisObj);

    public synchronized void close() {
        // The closed flag makes repeat calls do nothing, so the native object is freed once and
        // the busy mark is released once.
        if (!closed) {
            native_close(nativePtr);

            // the native object is released, so the pointer is cleared
            nativePtr = 0;
            // Balances the acquireBusy call in create.
            page.releaseBusy();

            closed = true;
        }
    }

    public synchronized void draw(Canvas _canvas, int orientation, ColorTheme colorTheme, final Rect visibleRegion) {
        beforeRender();

        if (isClosed()) {
            return;
        }

        int width = _canvas.getWidth();
        int height = _canvas.getHeight();
        // The bitmap is sized to the whole canvas, not to the page.
        PDFBitmap bmp = PDFBitmap.obtain(width, height, 0);

        // rendering page
        long renderPtr = startRendering(bmp.getNativePointer(), orientation, visibleRegion, colorTheme);
        // Integer.MAX_VALUE as the time limit lets rendering finish in one call instead of in
        // slices.
        continueRendering(renderPtr, Integer.MAX_VALUE);
        closeRendering(renderPtr);

        // draw bitmap to canvas
        synchronized (ReflowLock.reflowLock) {
            _canvas.drawBitmap(bmp.getPixels(), 0, width, 0, 0, width, height, true, null);
        }

        // Returns the bitmap obtained above, once the pixels have been copied.
        bmp.recycle();
        afterRender();
    }

    public synchronized ReflowController.ReflowResult render(Canvas _canvas, int orientation, ColorTheme colorTheme) {
        beforeRender();
        int w = getPageWidth();
        int h = getPageHeight();
        ReflowController.ReflowResult ret = null;
        // The bitmap is obtained before the closed check, so the early return below recycles it.
        PDFBitmap bmp = PDFBitmap.obtain(w, h, 0);
        final Rect visibleRegion = getInnerBounds();

        if (isClosed()) {
            bmp.recycle();
            return ReflowController.ReflowResult.RR_ERROR;
        }
        long renderPtr = startRendering(bmp.getNativePointer(), orientation, visibleRegion, colorTheme);
        int status = 0;

        if (!isClosed()) {
            // Rendering runs in 200 ms slices; status 1 means another slice is needed.
            status = continueRendering(renderPtr, 200);
        }

        // 1: rendering is to be continued
        while (!isClosed()) {
            if (status != 1) {
                break;
            }

            status = continueRendering(renderPtr, 200);
        }

        if (!isClosed()) {
            closeRendering(renderPtr);
        }

        // The result of the copy decides whether RR_OK or RR_ERROR is returned.
        ret = drawBitmap(_canvas, orientation, w, h, bmp);

        bmp.recycle();
        afterRender();

        return ret;
    }

    private ReflowController.ReflowResult drawBitmap(Canvas _canvas, int orientation, int w, int h, PDFBitmap bmp) {
        ReflowController.ReflowResult ret = ReflowController.ReflowResult.RR_OK;
        synchronized (ReflowLock.reflowLock) {
            // A ReflowCanvas whose bitmap is unusable gets nothing drawn and yields RR_ERROR; any
            // other canvas is always drawn to.
            if (_canvas instanceof ReflowCanvas) {
                if (!((ReflowCanvas) _canvas).isBitmapUnusable()) {
                    _canvas.drawBitmap(bmp.getPixels(), 0, w, 0, 0, w, h, true, null);
                } else {
                    ret = ReflowController.ReflowResult.RR_ERROR;
                }
            } else {
                _canvas.drawBitmap(bmp.getPixels(), 0, w, 0, 0, w, h, true, null);
            }
        }

        return ret;
    }

    private synchronized long startRendering(long bitmap, int orientation, Rect visibleRegion, ColorTheme colorTheme) {
        // Before each render starts, the shared options object is rewritten from this theme.
        return native_startRendering(nativePtr, bitmap, orientation, visibleRegion, PDFPageReflowOption.getOptionsPointer(colorTheme));
    }

    private synchronized int continueRendering(long renderPtr, int mSec) {
        return native_continueRendering(nativePtr, renderPtr, mSec);
    }

    private synchronized void closeRendering(long renderPtr) {
        native_closeRendering(nativePtr, renderPtr);
    }

    private native long native_startRendering(long thisObj, long bmp, int orientation, Rect visibleRegion, long addressOfRenderOption);

    private native int native_continueRendering(long thisObj, long addressOfRender, long mSec);

    private native int native_closeRendering(long thisObj, long addressOfRender);

    public Matrix getDisplayMatrix(int orientation, Rect visibleRegion, int subPageNum) {
        Matrix ret = new Matrix();
        float[] values = new float[9];
        // The native side fills nine floats in the row-major order that Matrix.setValues expects.
        native_getDisplayMatirx(nativePtr, values, orientation, visibleRegion, subPageNum);
        ret.setValues(values);
        return ret;
    }

    private native int native_getDisplayMatirx(long thisObj, float[] matrix, int orientation, Rect visibleRegion, int subPageNum);

    private native int native_getObjectIndex(long thisObj, int subPageNum);

    private native int native_getSubPageIndex(long thisObj, int objectIndex);

    public int getObjectIndex(int subPageNum) {
        int ret = native_getObjectIndex(nativePtr, subPageNum);
        // Any negative native result is logged and reported as 0, so a failure reads the same as
        // index 0.
        if (ret <= -1) {
            AppLog.warn2("PDFPageReflow", "getObjectIndex: return: " + ret);
            return 0;
        }
        return ret;
    }

    public int getSubPageIndex(int objectIndex) {
        int ret = native_getSubPageIndex(nativePtr, objectIndex);
        // Negative results are handled the same way as in getObjectIndex.
        if (ret <= -1) {
            AppLog.warn2("PDFPageReflow", "getSubPageIndex: return: " + ret);
            return 0;
        }
        return ret;
    }

    private native int native_getSubPageCount(long thisObj);

    private native float native_getTopRemainHeight(long thisObj);

    private native float native_getBottomRemainHeight(long thisObj);

    private native boolean native_getImage(long thisObj, float x, float y, RectF result);

    public boolean getImage(int subPageNum, float x, float y, RectF result) {
        float[] p = new float[] { x, y };
        // The view point is mapped into reflow layout coordinates before the native hit test.
        getInverseMatrix(subPageNum).mapPoints(p);
        boolean ret = native_getImage(nativePtr, p[0], p[1], result);
        // The rectangle the native side found is mapped back into view coordinates; mapRect stores
        // the bounding box of the transformed rectangle.
        getForwardMatrix(subPageNum).mapRect(result);
        return ret;
    }

    private native boolean native_saveImage(long thisObj, float x, float y, String path);

    public boolean saveImage(int subPageNum, float x, float y, String path) {
        float[] p = new float[] { x, y };
        // Only the point is transformed; the file path goes to the native side unchanged.
        computeMatrix(subPageNum, true).mapPoints(p);
        return native_saveImage(nativePtr, p[0], p[1], path);
    }

    private native boolean native_isValid(long thisObj);

    private Matrix computeMatrix(int subPageNum, boolean inverted) {
        // Always uses orientation 0 and the inner bounds. If the matrix can't be inverted, Android
        // leaves inv unchanged, so the identity matrix is returned for the inverse.
        Matrix ret = getDisplayMatrix(0, getInnerBounds(), subPageNum);
        Matrix inv = new Matrix();
        ret.invert(inv);
        return inverted ? inv : ret;
    }

    private void beforeRender() {
    }

    private void afterRender() {
    }
}
