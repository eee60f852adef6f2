/*
 * Turns a tile into a render request: render builds a matrix from the tile's bounds and display
 * scale and hands a RenderIntent to the shared page cache. The RenderCallback it attaches reports
 * back through setRegion and setNightMode, which post messages to a Handler so the single Listener
 * hears onRectUpdated and onStateChanged on the handler's thread. cancel drops any messages still
 * queued.
 */
package cn.norvavio.pdf.viewer.reader.tile2;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.std.RenderHandle;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;
import cn.norvavio.moffice.pdf.core.std.RenderRegionListener;

public class TileRenderer {
    private static final String TAG = null;
    private Listener listener;
    private RenderHandle renderHandle;
    private boolean firstRender = true;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created this renderer.
     */
    private Handler handler;

    public interface Listener {
        void onRectUpdated(Tile tile, RectF rectF);

        void onStateChanged(Tile tile, boolean dirty, boolean showCache);
    }

    private static class TileUpdate {
        public RectF rect;
        public Tile tile;

        private TileUpdate() {
            this.rect = new RectF();
        }

        @Override
        public String toString() {
            return this.tile.pageIndex + ":" + this.rect;
        }
    }

    /**
     * One callback per render; it carries the tile and whether region updates should be posted.
     */
    public final class RenderCallback implements RenderRegionListener {
        private Tile tile;
        private TileUpdate update;
        private boolean willDiscard;

        public RenderCallback(Tile t, boolean discard) {
            this.tile = t;
            this.willDiscard = discard;
            this.update = new TileUpdate();
            this.update.tile = this.tile;
        }

        @Override
        public void setRegion(float left, float top, float right, float bottom) {
            // Region updates are posted only for discard renders; other renders report back
            // through setNightMode alone.
            if (this.willDiscard) {
                this.update.rect.set(left, top, right, bottom);
                Message.obtain(TileRenderer.this.handler, 0, this.update).sendToTarget();
            }
        }

        @Override
        public void setNightMode(boolean nightMode) {
            if (TileRenderer.this.firstRender) {
                TileRenderer.this.firstRender = false;
            }
            // Packs the two flags into a message code: night and discard give 1, night alone 2,
            // discard alone 3, neither 4.
            int type = 0;
            if (nightMode) {
                if (this.willDiscard) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if (this.willDiscard) {
                type = 3;
            } else {
                type = 4;
            }
            Message.obtain(TileRenderer.this.handler, type, this.tile).sendToTarget();
        }
    }

    private void render(Tile tile, boolean discard) {
        try {
            if (this.renderHandle != null) {
                this.renderHandle = null;
            }
            Matrix mat = new Matrix();
            // The translate is applied only when the top or left edge is nonzero.
            if (tile.bounds.top != 0 || tile.bounds.left != 0) {
                mat.setTranslate((float) tile.bounds.left, (float) tile.bounds.top);
            }
            // Example: bounds at the origin with displayScale 1.8 give a pure 1.8 scale, mapping a
            // page width of 600 to 1080 bitmap pixels.
            mat.preScale(tile.displayScale, tile.displayScale);
            tile.renderTask = RenderIntent.forRenderState(tile.bitmap, mat, null, new RenderCallback(tile, discard), tile.nightMode);
            // The flag is reset under the tile's pageIndex and this task, the same pair
            // Tile.cancelRender looks up with hasFlag.
            SharedPageCache.getInstance().resetPageFlag(tile.pageIndex, tile.renderTask);
        } catch (Exception e) {
            AppLog.error(TAG, "the bitmap has been recycled!", e);
        }
    }

    public void cancel() {
        // Passing null removes every queued message and callback, including pending state reports.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void removeListener(Listener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns false without rendering when the bitmap is missing or recycled.
     */
    public boolean renderIfValid(Tile tile, boolean discard) {
        if (tile.bitmap == null || tile.bitmap.isRecycled()) {
            return false;
        }
        render(tile, discard);
        return true;
    }

    public TileRenderer() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        TileUpdate update = (TileUpdate) msg.obj;
                        // Updates are dropped once the listener has been removed.
                        if (TileRenderer.this.listener != null && update != null) {
                            TileRenderer.this.listener.onRectUpdated(update.tile, update.rect);
                            return;
                        }
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Tile tile = (Tile) msg.obj;
                        Assert.notNull(tile);
                        // codes 1 and 2 come from setNightMode(true), codes 1 and 3 from region-reporting callbacks
                        boolean dirty = msg.what == 1 || msg.what == 2;
                        // showCache is true for codes 1 and 3, which come from discard renders.
                        boolean showCache = msg.what == 1 || msg.what == 3;
                        if (TileRenderer.this.listener != null) {
                            TileRenderer.this.listener.onStateChanged(tile, dirty, showCache);
                        }
                        return;
                    default:
                        return;
                }
            }
        };
    }
}
