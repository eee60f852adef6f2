/*
 * Describes one page's render request as the pool and the disk cache consume it: the page index,
 * the target bitmap, the band of bitmap rows the page occupies, its zoom and size, and whether it
 * shares a bitmap. Completion callbacks go to the shared page cache while that cache flags the
 * page, and otherwise run at once.
 */
package cn.norvavio.pdf.viewer.reader.cache;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

public class PageRenderTask {
    public int pageIndex;
    public Bitmap bitmap;
    /**
     * The rows of the bitmap that hold this page; PageBitmapCache writes exactly these rows.
     */
    public Rect bounds;
    public float zoom;
    public boolean single;

    public int priority;

    public float pageWidth;
    public float pageHeight;

    public boolean pinned;
    public RenderIntent pageRef;

    public boolean rendered;

    public boolean needsRender;

    /**
     * A bitmap only counts as ready once rendered is set, even if it is present and not recycled.
     */
    public boolean isBitmapReady() {
        return bitmap != null && !bitmap.isRecycled() && rendered;
    }

    /**
     * Clearing the field makes isBitmapReady false afterwards and stops the bitmap from being
     * recycled twice.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(pageIndex);
    }

    /**
     * When pageRef is null or the shared cache has no flag for the page, the callback runs
     * immediately instead of being registered.
     */
    public void addCallback(CompletionCallback completion) {
        if (pageRef != null && SharedPageCache.getInstance().hasFlag(pageIndex, pageRef)) {
            SharedPageCache.getInstance().addPageListener(pageIndex, pageRef, completion);
        } else {
            if (completion != null) {
                completion.onComplete();
            }
        }
    }

    /**
     * When the shared cache does not report the flag, the given callback is run immediately rather
     * than being removed.
     */
    public void removeCallback(CompletionCallback completion) {
        if (SharedPageCache.getInstance().testFlag(pageIndex, pageRef)) {
            SharedPageCache.getInstance().removePageListener(pageIndex, pageRef, completion);
        } else {
            if (completion != null) {
                completion.onComplete();
            }
        }
    }
}
