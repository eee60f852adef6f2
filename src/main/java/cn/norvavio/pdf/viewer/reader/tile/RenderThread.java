/*
 * Renders page tiles on a dedicated looper thread and hands each finished tile back through a
 * result handler bound to the looper of the thread that built this object. postRender queues a
 * tile and drops any render still waiting in the queue, so only the newest request is drawn. The
 * background handler draws into the tile's bitmap with a reused matrix, then posts the tile to the
 * result handler, which calls the single weakly held listener.
 */
package cn.norvavio.pdf.viewer.reader.tile;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

import java.lang.ref.WeakReference;

/**
 * Runs the Tile render task in a background thread and notify the listeners.
 */
public class RenderThread extends HandlerThread {
    /** Just post by this thread. **/
    private static final int MSG_PERFORM_RENDER = 1;
    /** Post to result handler after PerformRender */
    private static final int MSG_RENDERED = 2;

    /**
     * Stays null until onLooperPrepared runs on the new thread; postRender and cancelPendingRender
     * check for this.
     */
    private Handler handler;
    private ResultHandler resultHandler;
    private Matrix matrix;
    private static final String TAG = null;

    public RenderThread() {
        super(RenderThread.class.getSimpleName());
        resultHandler = new ResultHandler();
        matrix = new Matrix();
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleRenderMessage(msg);
            }
        };
    }

    @Override
    public boolean quit() {
        // cancel the rendering when destroy
        cancelPendingRender();
        return super.quit();
    }

    private PageTile renderTile(PageTile tile) {
        if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
            try {
                tile.bitmap.eraseColor(tile.backgroundColor);
                matrix.reset();
                // Pre-concatenation applies the scale before the offset. For example, scale 2 and
                // offset (10, 20) map page point (5, 5) to bitmap point (20, 30).
                matrix.preTranslate(tile.params.offsetX, tile.params.offsetY);
                matrix.preScale(tile.params.scale, tile.params.scale);

                tile.params.renderedPage =
                    RenderIntent.forVisibleArea(tile.bitmap, matrix, tile.params.pageRect, tile.nightMode,
                                                tile.isPartial);
                SharedPageCache.getInstance().resetPageFlag(tile.params.pageIndex, tile.params.renderedPage);
            } catch (Exception e) {
                AppLog.error(TAG, "the bitmap has been recycled!", e);
            }

        }
        return tile;
    }

    /**
     * There can be only one listener at a time.
     */
    public void addListener(RenderListener listener) {
        resultHandler.setListener(new WeakReference<>(listener));
    }

    public void removeListener(RenderListener listener) {
        resultHandler.clearListener(new WeakReference<RenderListener>(listener));
    }

    public void postRender(final PageTile tile) {
        if (handler != null) {
            // Only removes renders still queued. A render already running is not interrupted.
            handler.removeMessages(MSG_PERFORM_RENDER);
            Message.obtain(handler, MSG_PERFORM_RENDER, tile).sendToTarget();
        } else {
            // the looper is not prepared yet, try again later
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    postRender(tile);
                }
            });
        }
    }

    /**
     * Stop and release the thread.
     */
    public void release() {
        // Drops results not yet delivered, so the listener is not called after release.
        resultHandler.removeMessages(MSG_RENDERED);
        quit();
    }

    private void handleRenderMessage(Message msg) {
        if (msg.what == MSG_PERFORM_RENDER) {
            Assert.isTrue(msg.obj instanceof PageTile);
            PageTile tile = (PageTile) msg.obj;
            renderTile(tile);
            // Posted even when the bitmap was missing, recycled or failed to draw.
            Message.obtain(resultHandler, MSG_RENDERED, tile).sendToTarget();
        }
    }

    public void cancelPendingRender() {
        if (handler == null) {
            return;
        }

        handler.removeMessages(MSG_PERFORM_RENDER);
    }

    /**
     * Listener to be notified when rendering finished.
     */
    public interface RenderListener {
        /**
         * Callback when a tile has been rendered.
         */
        void onTileRendered(PageTile tile);
    }

    private static class ResultHandler extends Handler {
        WeakReference<RenderListener> listener;

        public void setListener(WeakReference<RenderListener> listener) {
            this.listener = listener;
        }

        public void clearListener(WeakReference<RenderListener> compareListener) {
            // Compares referents, so the listener is cleared only when the given one is the one
            // currently set.
            if (listener.get() == compareListener.get()) {
                listener = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RENDERED) {
                PageTile tile = (PageTile) msg.obj;
                // The referent may already be collected; the result is then dropped.
                if (listener != null && listener.get() != null) {
                    listener.get().onTileRendered(tile);
                }
            }
        }
    }

}
