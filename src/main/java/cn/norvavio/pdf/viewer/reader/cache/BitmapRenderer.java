/*
 * Turns page render tasks into bitmaps, either by decoding a cached file on an AsyncTask or by
 * building a live render through RenderIntent with a RenderCallback. Render progress and
 * completion are posted as messages to a MainHandler on the main looper, which turns each message
 * into a call on one weakly held RenderListener. render chooses the path, renderDirect builds the
 * transform and the callback, and release cancels pending file reads and drops undelivered
 * messages.
 */
package cn.norvavio.pdf.viewer.reader.cache;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import base.util.debug.assertion.Assert;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.std.PDFPageRender;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;
import cn.norvavio.moffice.pdf.core.std.RenderRegionListener;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 *BitmapRenderer
 * PV相关Bitmap渲染
 */

public class BitmapRenderer {

    private static final String LOG_TAG = null;

    // 是否可用
    private boolean enabled = true;
    // 渲染引擎
    private PDFPageRender renderCache;
    // 渲染监听Handler
    private MainHandler handler = new MainHandler();

    /**
     * Message payload for PAGE_RENDERED, pairing the task with the region that just changed.
     */
    private static class RenderTarget {
        public PageRenderTask tile;
        public RectF dirtyRect = new RectF();

        @Override
        public String toString() {
            return tile.pageIndex + ":" + dirtyRect;
        }
    }

    /**
     * PageRenderTask渲染回调
     */
    public final class RenderCallback implements RenderRegionListener {

        private PageRenderTask tile;
        /**
         * Decides whether region updates are forwarded at all and which pair of done codes is
         * posted.
         */
        private boolean isFinal;
        private RenderTarget target;

        public RenderCallback(PageRenderTask task, boolean finished) {
            tile = task;
            isFinal = finished;
            target = new RenderTarget();
            target.tile = tile;
        }

        /**
         * Each region gets its own RenderTarget, so a later call cannot overwrite the rectangle
         * before the main thread reads an earlier message.
         */
        @Override
        public void setRegion(float left, float top, float right, float bottom) {
            // 只处理最终的Bitmap
            if (!isFinal) {
                return;
            }
            RenderTarget region = new RenderTarget();
            region.tile = tile;
            region.dirtyRect.set(left, top, right, bottom);
            // Message.obtain binds the message to handler, so sendToTarget queues it on the main
            // looper where handleMessage unpacks the RenderTarget.
            Message msg = Message.obtain(handler, MainHandler.PAGE_RENDERED, region);
            msg.sendToTarget();
        }

        @Override
        public void setNightMode(boolean isRendered) {
            // Clears the outer renderer's enabled flag on the first result report; nothing in this
            // class sets it back to true.
            if (enabled) {
                enabled = false;
            }
            // 通知渲染结果
            int result = isRendered ? (isFinal ? MainHandler.RENDER_TILE_DONE : MainHandler.THUMB_TILE_DONE) :
                    (isFinal ? MainHandler.TILE_FAILED : MainHandler.TILE_ABORTED);
            // The two flags select one of four codes: rendered and final gives RENDER_TILE_DONE,
            // rendered and not final gives THUMB_TILE_DONE, not rendered and final gives
            // TILE_FAILED, otherwise TILE_ABORTED; handleMessage decodes them back into
            // onRenderDone's two booleans.
            Message msg = Message.obtain(handler, result, tile);
            msg.sendToTarget();
        }
    }

    /**
     * Bitmap渲染回调
     */
    public interface RenderListener {
        /**
         * PageRenderTask渲染中间回调
         * @param task     渲染任务
         * @param dirtyRect 渲染脏区
         */
        void onPageRendered(PageRenderTask task, RectF dirtyRect);

        /**
         * 渲染结束通知
         * @param task       渲染任务
         * @param succeed    是否成功标志
         * @param highIsDone 清晰版标志
         */
        void onRenderDone(PageRenderTask task, boolean succeed, boolean highIsDone);
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept, so the caller must hold the
     * listener strongly for callbacks to arrive.
     */
    public void setListener(RenderListener renderListener) {
        this.handler.setListener(renderListener);
    }

    public void clearListener(RenderListener renderListener) {
        // Clears only when the given listener is the one currently registered, so an old owner
        // cannot detach a newer listener.
        if (handler.listenerRef != null && handler.listenerRef.get() == renderListener) {
            handler.listenerRef = null;
        }
    }

    /**
     * Returns false without rendering when the bitmap is missing or recycled; otherwise a cache
     * file for the page wins over live rendering, and true only means work was started, with the
     * outcome reported later through the listener.
     */
    public boolean render(PageRenderTask task, boolean isFinalVersion) {
        // Bitmap已被回收
        if (task.bitmap == null || task.bitmap.isRecycled()) {
            return false;
        }

        File cacheFile = PageBitmapCache.getCacheFile(task.pageIndex);
        if (cacheFile != null) {
            renderFromFile(task, cacheFile);
        } else {
            renderDirect(task, isFinalVersion);
        }
        return true;

    }

    /**
     * 文件读入&线程操作 (AsyncTask)
     * 异步读取文件信息
     */
    private class DecodeTask extends AsyncTask<File, Void, Integer> {
        private PageRenderTask tile;

        public DecodeTask(PageRenderTask task) {
            this.tile = task;
        }

        @Override
        protected Integer doInBackground(File... params) {
            File cacheFile = params[0];
            // Runs on a background thread and writes the decoded pixels into the task's own bitmap
            // inside its bounds; the returned code is handled in onPostExecute on the main thread.
            return PageBitmapCache.readBitmap(cacheFile, tile.bitmap, tile.bounds);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // File results count as the final version: success reports succeed and highIsDone both
            // true, and code 1 falls back to a final live render.
            boolean isFinal = true;

            // 0: 读取成功，直接回调; 1: 重新实时渲染; 其他: 不处理
            switch (result) {
                case 0:
                    // Success here calls the listener directly rather than through a message,
                    // since onPostExecute already runs on the main thread.
                    if (BitmapRenderer.this.handler.listenerRef != null && BitmapRenderer.this.handler.listenerRef.get() != null) {
                        BitmapRenderer.this.handler.listenerRef.get().onRenderDone(tile, true, isFinal);
                    }
                    break;

                case 1:
                    renderDirect(tile, isFinal);
                    break;

                default:
                    break;
            }

        }
    }

    private void renderFromFile(PageRenderTask task, File cacheFile) {
        // 异步读Bitmap缓存
        new DecodeTask(task).execute(cacheFile);
    }

    /**
     * 实时渲染
     * @param task PageRenderTask
     * @param isFinalVersion 清晰版标志
     */
    private void renderDirect(PageRenderTask task, boolean isFinalVersion) {
        // Errors while building the render, such as a recycled bitmap, are logged and reported
        // as a failed or aborted done message for this task.
        try {
            if (renderCache != null) {
                renderCache = null;
            }

            // Builds the page-to-bitmap transform: preScale makes the zoom apply before the shift
            // by bounds.top, so with zoom 0.9 and top 720 the page point (100, 100) lands at (90,
            // 810).
            Matrix ctm = new Matrix();
            if (task.bounds.top != 0) {
                ctm.setTranslate(0, task.bounds.top);
            }

            ctm.preScale(task.zoom, task.zoom);

            // The RenderIntent returned is kept in task.pageRef and then handed to SharedPageCache
            // so the page's render flag is reset for this new intent.
            task.pageRef = RenderIntent.forRenderState(
                    task.bitmap,
                    ctm,
                    null,
                    new RenderCallback(task, isFinalVersion),
                    task.pinned);

            // 重置本页渲染标志位
            SharedPageCache.getInstance().resetPageFlag(task.pageIndex, task.pageRef);
        } catch (Exception e) {
            AppLog.error(LOG_TAG, "the bitmap has been recycled!", e);
            // Reports the error through the same message path as the engine callback, so the
            // listener still gets a done call and can free its render slot.
            Message.obtain(handler, isFinalVersion ? MainHandler.TILE_FAILED : MainHandler.TILE_ABORTED, task).sendToTarget();
        }
    }

    /**
     * 循环监听Message
     * MainHandler
     */
    private static class MainHandler extends Handler {
        /**
         * PAGE_RENDERED carries a RenderTarget; the four done codes carry the PageRenderTask
         * itself.
         */
        public static final int PAGE_RENDERED = 0;

        public static final int RENDER_TILE_DONE = 1;

        public static final int THUMB_TILE_DONE = 2;

        public static final int TILE_FAILED = 3;

        public static final int TILE_ABORTED = 4;

        private WeakReference<RenderListener> listenerRef;

        MainHandler() {
            // Bound to the main looper so every listener call made from handleMessage runs on the
            // main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE_RENDERED:
                    RenderTarget renderTask = (RenderTarget) msg.obj;
                    if (listenerRef != null && listenerRef.get() != null && renderTask != null) {
                        listenerRef.get().onPageRendered(renderTask.tile, renderTask.dirtyRect);
                    }
                    return;
                case RENDER_TILE_DONE:
                case TILE_FAILED:
                case THUMB_TILE_DONE:
                case TILE_ABORTED:
                    PageRenderTask tile = (PageRenderTask) msg.obj;
                    Assert.notNull(tile);

                    // result is true for the two success codes and isFinal for the two
                    // final-version codes; for example THUMB_TILE_DONE yields result true and
                    // isFinal false.
                    boolean result = (msg.what == RENDER_TILE_DONE) || (msg.what == THUMB_TILE_DONE);

                    boolean isFinal = (msg.what == RENDER_TILE_DONE) || (msg.what == TILE_FAILED);

                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onRenderDone(tile, result, isFinal);
                    }
                    break;

                default:
                    break;
            }
        }

        public void setListener(RenderListener listener) {
            this.listenerRef = new WeakReference<RenderListener>(listener);
        }
    }

    /**
     * Cancels pending file reads and drops every queued message, so no event already posted
     * reaches the listener after release.
     */
    public void release() {
        PageBitmapCache.cancelReads();
        handler.removeCallbacksAndMessages(null);
    }
}
