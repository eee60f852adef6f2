/*
 * Draws HdPage requests into their bitmaps on its own HandlerThread and hands each request back
 * through a Handler bound to the looper of the thread that built this object. Requests arrive as
 * message 1 on the thread's handler, which exists only after the looper starts, so earlier enqueue
 * calls are re-posted until it does. A new request drops any older one still waiting. After
 * drawing, the request returns as message 2 and goes to the single registered RenderListener.
 */
package cn.norvavio.pdf.viewer.reader.tilecache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.pool.ObjectPool;
import cn.norvavio.moffice.pdf.core.pool.PdfPools;
import cn.norvavio.moffice.pdf.core.shared.ResettableCanvas;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

import java.util.Iterator;

public class TileRenderThread extends HandlerThread {
    /**
     * Built with no looper argument, so it runs on the looper of the constructing thread.
     */
    private RenderHandler resultHandler = new RenderHandler();
    private Handler handler;
    private Matrix renderMatrix = new Matrix();
    private static final String logTag = null;

    public TileRenderThread() {
        super(TileRenderThread.class.getSimpleName());
    }

    public void removeListener(RenderListener listener) {
        resultHandler.clearListener(listener);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Created here because the thread's looper only exists once the thread runs.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleResult(msg);
            }
        };
    }

    @Override
    public boolean quit() {
        // Queued render messages are removed before the looper stops.
        cancelPending();
        return super.quit();
    }

    /**
     * Erases the bitmap with request.pageIndex as the colour, copies the thumbnail at (left, top)
     * through a pooled canvas, then builds a render intent per item until the request is flushed.
     * An exception is logged and the request is returned in whatever state it reached.
     */
    private HdPage renderRequest(HdPage request) {
        Bitmap bitmap = request.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return request;
        }
        try {
            if (request.isRendered) {
                request.bitmap.eraseColor(request.pageIndex);
            }
            if (request.thumbnail != null) {
                ResettableCanvas screenCanvas = PdfPools.sharedPool.acquire();
                screenCanvas.setBitmap(request.bitmap);
                screenCanvas.translate(request.left, request.top);
                screenCanvas.drawBitmap(request.thumbnail, 0, 0, null);
                ((ObjectPool) PdfPools.sharedPool).release(screenCanvas);
            }
            Iterator<HdPage.PageItem> pageItems = request.getItems();
            while (pageItems.hasNext() && !request.isFlushed()) {
                HdPage.PageItem item = pageItems.next();
                // Pre-operations apply in reverse to a point: it is shifted by (-opacity,
                // -rotation), scaled, moved by the item's x/y, and finally by
                // pageWidth/pageHeight.
                renderMatrix.setTranslate(request.pageWidth, request.pageHeight);
                renderMatrix.preTranslate(item.x, item.y);
                renderMatrix.preScale(request.scale, request.scale);
                renderMatrix.preTranslate(-item.opacity, -item.rotation);
                RenderIntent future = RenderIntent.forVisibleArea(request.bitmap, renderMatrix, item.rect,
                        request.isDirty, request.isVisible);
                item.annotation = future;
                SharedPageCache.getInstance().resetPageFlag(item.pageIndex, future);
            }
        } catch (Exception e) {
            AppLog.error(logTag, "the bitmap has been recycled!", e);
        }
        return request;
    }

    public void addListener(RenderListener listener) {
        resultHandler.setListener(listener);
    }

    public void enqueue(final HdPage page) {
        if (handler != null) {
            // Only the newest request waits; one already being drawn is unaffected.
            handler.removeMessages(1);
            Message.obtain(handler, 1, page).sendToTarget();
        } else {
            // Before the handler exists, the call is retried on resultHandler's looper.
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    enqueue(page);
                }
            });
        }
    }


    private void handleResult(Message msg) {
        if (msg.what == 1) {
            Assert.check(msg.obj instanceof HdPage);
            HdPage req = (HdPage) msg.obj;
            renderRequest(req);
            // The result is sent back even when drawing was skipped or failed.
            Message.obtain(resultHandler, 2, req).sendToTarget();
        }
    }

    public void cancelPending() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(1);
    }

    public void shutdown() {
        // Queued results are dropped so no listener callback is delivered from them after
        // shutdown.
        resultHandler.removeMessages(2);
        quit();
    }

    public interface RenderListener {
        void onRenderFinished(HdPage request);
    }

    private static class RenderHandler extends Handler {
        RenderListener listener;

        /**
         * Replaces any earlier listener; only one is kept.
         */
        public void setListener(RenderListener listener) {
            this.listener = listener;
        }

        /**
         * Clears only when the given listener is the registered one.
         */
        public void clearListener(RenderListener l) {
            if (listener == l) {
                listener = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                HdPage request = (HdPage) msg.obj;
                if (listener != null) {
                    listener.onRenderFinished(request);
                }
            }
        }
    }
}
