/*
 * Holds one page's on-screen rectangle, bitmap rectangle, slot and scale for the three-slot page
 * layouts; bounds queries report the bitmap rectangle.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;

/*
 * 页面item
 */
public class PageItem extends ViewBounds {
    public RectF viewRect = new RectF(); //页面显示的rect
    public RectF bitmapRect = new RectF(); //渲染bitmap的rect
    public int slot;// 所在的位置: 0 前一页, 1 当前页, 2 后一页
    public float scale;

    public PageItem(int pageIndex) {
        super();
        // The page index is kept in the inherited rotation field, which the layouts match against
        // page numbers.
        this.rotation = pageIndex;
    }

    @Override
    public RectF getBounds() {
        return bitmapRect;
    }

    @Override
    public String toString() {
        return rotation + "pageViewRect:"
                + viewRect.toString() + " bitmapRect:" + bitmapRect.toString();
    }
}
