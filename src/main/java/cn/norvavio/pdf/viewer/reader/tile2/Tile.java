/*
 * Holds one page render target: a screen-sized RGB_565 bitmap plus the page index, scale and
 * bounds used to draw into it, and the loading and dirty flags that track its render. allocBitmap
 * reuses the bitmap when its size still matches. recycle resets the tile at once, or, while a
 * render is in flight, only after cancelRender reports that render finished.
 */
package cn.norvavio.pdf.viewer.reader.tile2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

public class Tile {
    public Bitmap bitmap;
    public Rect bounds = new Rect();
    public boolean dirty;
    public float displayScale;
    public int height;
    public boolean loading;
    public boolean nightMode;
    public int pageIndex;
    public float pageScale;
    public RenderIntent renderTask;
    public int width;
    public float zoom;

    /**
     * Clears the per-render state but keeps width, height and pageScale; the bitmap is freed only
     * when clearImage is true, so a pooled tile can reuse it.
     */
    private void reset(boolean clearImage) {
        this.pageIndex = 0;
        this.zoom = 0.0f;
        this.bounds.setEmpty();
        this.displayScale = 0.0f;
        this.renderTask = null;
        this.dirty = false;
        this.nightMode = false;
        this.loading = false;
        if (clearImage) {
            recycleBitmap();
        }
    }

    private void recycleBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    public boolean hasBitmap() {
        return this.bitmap != null && !this.bitmap.isRecycled();
    }

    @Override
    public String toString() {
        return String.valueOf(this.pageIndex);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        recycle(false);
    }

    /**
     * While loading, the reset waits until the outstanding render completes, so state and bitmap
     * are not cleared under it.
     */
    public void recycle(final boolean clearImage) {
        if (this.loading) {
            cancelRender(new CompletionCallback() {
                @Override
                public void onComplete() {
                    Tile.this.reset(clearImage);
                }
            });
        } else {
            reset(clearImage);
        }
    }

    public void cancelRender(CompletionCallback callback) {
        // The callback waits on the shared page cache only while it still holds a flag for this
        // page and task; otherwise it runs at once, and a null callback is skipped.
        if (this.renderTask != null && SharedPageCache.getInstance().hasFlag(this.pageIndex, this.renderTask)) {
            SharedPageCache.getInstance().addPageListener(this.pageIndex, this.renderTask, callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    public boolean allocBitmap() {
        Assert.isTrue(this.width > 0 && this.height > 0);
        // Example: a 1080x1920 tile keeps an existing 1080x1920 bitmap, but any other size or a
        // recycled bitmap forces a new 1080*1920*2 = 4,147,200 byte RGB_565 allocation.
        if (this.bitmap == null || this.bitmap.isRecycled() || this.bitmap.getWidth() != this.width || this.bitmap.getHeight() != this.height) {
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            try {
                this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        }
        return true;
    }
}
