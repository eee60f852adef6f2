/*
 * Groups items placed on one bitmap, each with a position, rectangle, rotation, opacity and an
 * optional RenderIntent, along with the set of page indexes they come from. The two annotation
 * methods walk the items against SharedPageCache flags and either attach the given callback to
 * matching pages or, when no item matches, complete it at once; both mark the object as flushed.
 */
package cn.norvavio.pdf.viewer.reader.tilecache;

import android.graphics.Bitmap;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class HdPage {
    public Bitmap bitmap;

    public Bitmap thumbnail;

    private boolean flushed;

    public boolean isDirty;

    public boolean isVisible;

    public boolean isRendered;

    public float left;

    public float top;

    public float pageWidth;

    public float pageHeight;

    public float scale;

    public float[] pageMatrix;

    public int pageIndex;

    private RectF bounds;

    /**
     * Holds each page index once, fed by addItem and addPage, even when several items share a
     * page.
     */
    private HashSet<Integer> pageSet = new HashSet<Integer>();

    private ArrayList<PageItem> items = new ArrayList<PageItem>();

    public void addItem(float x, float y, int pageIndex, RectF rect, float rotation, float opacity) {
        items.add(new PageItem(x, y, pageIndex, rect, rotation, opacity));
        // Both the item and its page index are recorded, so collectPages includes the pages of
        // every item.
        pageSet.add(Integer.valueOf(pageIndex));
    }

    public Iterator<PageItem> getItems() {
        return this.items.iterator();
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectF box) {
        // The first call copies the box into a new RectF; later calls overwrite that same object,
        // so a reference from getBounds sees the update.
        if (this.bounds == null) {
            this.bounds = new RectF(box);
        } else {
            this.bounds.set(box);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HDpage{");
        Iterator<PageItem> localIterator = getItems();
        while (localIterator.hasNext()) {
            builder.append("[");
            builder.append(localIterator.next().pageIndex);
            builder.append("]");
        }
        builder.append("}");
        return builder.toString();
    }

    static class PageItem {
        public int pageIndex;

        public float x;
        public float y;

        public RenderIntent annotation;
        public RectF rect;
        public float rotation;
        public float opacity;

        public PageItem(float x, float y, int pageIndex, RectF rect, float rotation, float opacity) {
            this.x = x;
            this.y = y;
            this.pageIndex = pageIndex;
            this.rect = rect;
            this.rotation = rotation;
            this.opacity = opacity;
        }
    }

    public void drawAnnotations(CompletionCallback callback) {
        flushed = true;
        boolean hasCallBack = false;
        Iterator<PageItem> localIterator = items.iterator();
        while (localIterator.hasNext()) {
            PageItem item = localIterator.next();
            // Items whose intent passes testFlag have the callback passed to removePageListener
            // for their page, and any such item means the callback is not completed here.
            if (SharedPageCache.getInstance().testFlag(item.pageIndex, item.annotation)) {
                SharedPageCache.getInstance().removePageListener(item.pageIndex, item.annotation, callback);
                hasCallBack = true;
            }
        }

        // With no matching item a non-null callback completes synchronously before this method
        // returns.
        if (null != callback && false == hasCallBack) {
            callback.onComplete();
        }
    }

    public void addPage(int pageIndex) {
        pageSet.add(Integer.valueOf(pageIndex));
    }

    public void collectPages(HashSet<Integer> pageSet) {
        Assert.notNull(pageSet);
        // The caller's set is cleared first, so it ends up holding exactly this object's page
        // indexes.
        pageSet.clear();
        pageSet.addAll(this.pageSet);
    }

    public boolean isFlushed() {
        return flushed;
    }

    public void flushAnnotations(CompletionCallback callback) {
        flushed = true;
        boolean hasCallBack = false;
        Iterator<PageItem> localIterator = items.iterator();
        while (localIterator.hasNext()) {
            PageItem item = localIterator.next();
            // Only items that have a RenderIntent whose flag hasFlag reports get the callback
            // added as a listener for their page.
            if (null != item.annotation && SharedPageCache.getInstance().hasFlag(item.pageIndex, item.annotation)) {
                SharedPageCache.getInstance().addPageListener(item.pageIndex, item.annotation, callback);
                hasCallBack = true;
            }
        }

        // No item was waiting, so a non-null callback completes right here instead of through a
        // page listener.
        if (null != callback && false == hasCallBack) {
            callback.onComplete();
        }
    }
}
