/*
 * Renders one page straight onto an Android Canvas. run borrows a canvas-sized ARGB_8888 bitmap
 * from a shared pool and drives the native renderer through start, one continue call and close. It
 * then paints annotations into that bitmap and draws it onto the canvas with the identity matrix.
 * Canvas state is saved before this and restored after, and the bitmap goes back to the pool.
 * BitmapPool is a single shared instance that matches bitmaps by width, height and config.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CanvasPageRender extends PDFPageRender {
    protected Canvas canvas;
    protected RectF clipArea;
    protected boolean nightMode;

    public CanvasPageRender(PDFPage page, Canvas canvas, RectF clipArea, boolean nightMode) {
        super(page, null);
        this.canvas = canvas;
        this.clipArea = clipArea;
        this.nightMode = nightMode;
    }

    @Override
    protected int startNative(RectF visArea, Bitmap bitmap, RectF pageBounds, boolean nightMode) {
        // run passes clipArea as pageBounds, so the native side gets the clip rectangle as page
        // bounds and the canvas clip bounds as the visible area.
        return native_startRendering(this.nativeHandle, bitmap, pageBounds.left, pageBounds.top, pageBounds.right, pageBounds.bottom, visArea.left, visArea.top, visArea.right, visArea.bottom, 0, nightMode);
    }

    protected int continueRendering(int policy, long signal, Bitmap bitmap) {
        // policy and signal are forwarded unchanged; run calls this once with Integer.MAX_VALUE
        // and 0.
        return native_continueRendering(this.nativeHandle, policy, signal, bitmap);
    }

    @Override
    public void run() {
        RectF visArea;
        this.page.beginLoad(true);
        Bitmap obtain = BitmapPool.getInstance().obtain(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888);
        int save = this.canvas.save();
        // With the identity matrix, clipArea and getClipBounds are in raw canvas pixels, matching
        // the bitmap that is later drawn with identityMatrix.
        this.canvas.setMatrix(identityMatrix);
        this.canvas.clipRect(this.clipArea);
        Rect clipBounds = this.canvas.getClipBounds();
        // An empty clip intersection falls back to the whole clipArea as the visible area.
        if (clipBounds.isEmpty()) {
            visArea = this.clipArea;
        } else {
            visArea = new RectF(clipBounds);
        }
        startNative(visArea, obtain, this.clipArea, this.nightMode);
        continueRendering(Integer.MAX_VALUE, 0, obtain);
        // Native rendering is closed before annotations are painted over the same bitmap.
        closeNative();
        this.page.displayAnnot(obtain, this.clipArea);
        this.canvas.drawBitmap(obtain, identityMatrix, null);
        // Restores the clip and matrix saved above, undoing setMatrix and clipRect.
        this.canvas.restoreToCount(save);
        // Returned to the pool only after drawBitmap has used it.
        BitmapPool.getInstance().release(obtain);
    }

    // Reuses bitmaps of matching size and config; keeps at most four.
    public static class BitmapPool {
        /**
         * Created lazily in getInstance while holding the class lock.
         */
        private static cn.norvavio.moffice.pdf.core.std.CanvasPageRender.BitmapPool instance;
        /**
         * Oldest entry sits at index 0, so release evicts the earliest stored bitmap.
         */
        private List<Bitmap> bitmaps = new LinkedList();

        public static synchronized final cn.norvavio.moffice.pdf.core.std.CanvasPageRender.BitmapPool getInstance() {
            BitmapPool bitmapPool;
            synchronized (cn.norvavio.moffice.pdf.core.std.CanvasPageRender.BitmapPool.class) {
                if (instance == null) {
                    instance = new cn.norvavio.moffice.pdf.core.std.CanvasPageRender.BitmapPool();
                }
                bitmapPool = instance;
            }
            return bitmapPool;
        }

        public synchronized Bitmap obtain(int width, int height, Bitmap.Config config) {
            Iterator<Bitmap> iterator = this.bitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap bitmap = iterator.next();
                // All three must match exactly; a 100x80 request will not take a 100x81 bitmap.
                if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                    // Taken out of the pool while lent, so two callers never get the same pooled
                    // bitmap.
                    iterator.remove();
                    return bitmap;
                }
            }
            // On a miss a new bitmap is made; the pool tracks it only once it is released.
            return Bitmap.createBitmap(width, height, config);
        }

        public synchronized void release(Bitmap bitmap) {
            // With four already stored, the oldest is recycled and dropped first, so at most four
            // remain after adding.
            if (this.bitmaps.size() >= 4) {
                this.bitmaps.remove(0).recycle();
            }
            this.bitmaps.add(bitmap);
        }

        /**
         * Recycles every pooled bitmap; bitmaps currently lent out are not touched.
         */
        public synchronized void clear() {
            Iterator<Bitmap> iterator = this.bitmaps.iterator();
            while (iterator.hasNext()) {
                iterator.next().recycle();
                iterator.remove();
            }
        }
    }
}
