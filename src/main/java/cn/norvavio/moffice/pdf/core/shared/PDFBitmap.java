/*
 * Wraps a native ARGB bitmap and keeps a pool of up to four released bitmaps. obtain hands back a
 * pooled bitmap of exactly the requested size, or creates a native one when none matches; recycle
 * returns it to the pool. getPixels copies the native pixels into a Java array that the object
 * keeps.
 */
package cn.norvavio.moffice.pdf.core.shared;

import base.util.debug.assertion.Assert;

import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.util.NativeHandleFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PDFBitmap {
    /**
     * Shared by every caller and guarded by the class monitor: obtain locks PDFBitmap.class, and
     * the static synchronized recycle uses the same lock.
     */
    private static final List<PDFBitmap> pool = new LinkedList<>();
    private int height;
    private long nativePointer;
    private int[] pixels;
    private int width;

    private PDFBitmap(long nativePointer, int width, int height) {
        this.nativePointer = nativePointer;
        this.width = width;
        this.height = height;
    }

    /**
     * A pooled bitmap keeps its old pixels, so this overload fills it with the colour before
     * handing it out.
     */
    public static final PDFBitmap obtain(int width, int height, int color) {
        PDFBitmap bitmap = obtain(width, height);
        if (bitmap != null) {
            bitmap.eraseColor(color);
        }
        return bitmap;
    }

    private static native int native_createARGB(int width, int height, NativeHandle handle);

    private native void native_dispose(long nativePtr);

    private native void native_eraseColor(long nativePtr, int color);

    private native void native_getPixels(long nativePtr, int[] pixels);

    /**
     * Zeroing the pointer makes a second dispose do nothing and makes getPixels and eraseColor
     * return early.
     */
    private void dispose() {
        if (this.nativePointer == 0L) {
            return;
        }
        native_dispose(this.nativePointer);
        this.nativePointer = 0L;
        this.pixels = null;
    }

    public long getNativePointer() {
        return this.nativePointer;
    }

    /**
     * Allocates width * height ints once (100 x 50 gives 5000) and refills them on every call.
     * Callers get the same array each time, so a later call overwrites what an earlier caller
     * holds.
     */
    public int[] getPixels() {
        if (nativePointer == 0L) {
            return null;
        }
        if (pixels == null) {
            pixels = new int[this.width * this.height];
        }
        native_getPixels(this.nativePointer, this.pixels);
        return pixels;
    }

    /**
     * Only an exact width and height match is reused. The native bitmap is created outside the
     * lock, so callers running at the same time can each create one.
     */
    public static final PDFBitmap obtain(int width, int height) {
        synchronized (PDFBitmap.class) {
            Iterator<PDFBitmap> iterator = pool.iterator();
            while (iterator.hasNext()) {
                PDFBitmap bitmap = iterator.next();
                if ((bitmap.width == width) && (bitmap.height == height)) {
                    iterator.remove();
                    return bitmap;
                }
            }
        }
        NativeHandle handle = NativeHandleFactory.create();
        int result = native_createARGB(width, height, handle);
        // The assertion reports a failed creation. The method then returns null for any nonzero
        // result.
        Assert.check("PDFBitmap.native_createARGB() failed", (result == 0) && (handle.value() != 0L));
        if (result == 0) {
            return new PDFBitmap(handle.value(), width, height);
        }
        return null;
    }

    /**
     * With four or more pooled bitmaps, the oldest at the head is disposed before this one is
     * added.
     */
    private static final synchronized void recycle(PDFBitmap bitmap) {
        if (pool.size() >= 4) {
            pool.remove(0).dispose();
        }
        pool.add(bitmap);
    }

    public void eraseColor(int color) {
        if (nativePointer == 0L) {
            return;
        }
        native_eraseColor(nativePointer, color);
    }

    public void recycle() {
        recycle(this);
    }
}
