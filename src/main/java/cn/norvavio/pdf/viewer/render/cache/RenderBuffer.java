/*
 * Pairs a bitmap with the page position drawn into it. RenderThread swaps bitmaps between a task's
 * buffer and its own back buffer, so both fields change after construction.
 */
package cn.norvavio.pdf.viewer.render.cache;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;

public class RenderBuffer {
    private Bitmap bitmap = null;
    private PagePosition page = null;

    public RenderBuffer(Bitmap bmp, PagePosition pg) {
        bitmap = bmp;
        page = pg;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PagePosition getPage() {
        return page;
    }

    /**
     * Empty when either the bitmap or the page is null.
     */
    public boolean isEmpty() {
        if (bitmap == null || page == null) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        if (page != null) {
            return page.toString();
        }
        return "null";
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPage(PagePosition page) {
        this.page = page;
    }
}
