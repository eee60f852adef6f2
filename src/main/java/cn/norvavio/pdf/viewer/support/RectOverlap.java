/*
 * Describes how two rectangles of nearly equal size overlap along one axis, storing the direction,
 * the shared band and a strip to render. Instances come from a pool of 16 through obtain and are
 * filled by computeOverlap. They go back through recycle, which clears every rect and flag.
 */
package cn.norvavio.pdf.viewer.support;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.pool.ObjectFactory;
import cn.norvavio.moffice.pdf.core.pool.ObjectPool;

public class RectOverlap {
    private static final ObjectPool<RectOverlap> POOL = new ObjectPool<>(new ObjectFactory<RectOverlap>() {
        @Override
        public void reset(RectOverlap obj) {
            obj.clear();
        }

        @Override
        public RectOverlap create() {
            return new RectOverlap();
        }

        @Override
        public int getCapacity() {
            return 16;
        }
    });

    /**
     * unionRect holds the band where both rects overlap. renderRect holds the part of target
     * outside source, extended 2 units back into that band.
     */
    public RectF sourceRect = new RectF();
    public RectF targetRect = new RectF();
    public RectF unionRect = new RectF();
    public RectF renderRect = new RectF();
    public boolean isUp = false;
    public boolean isDown = false;
    public boolean isLeft = false;
    public boolean isRight = false;

    public static RectOverlap obtain() {
        return POOL.acquire();
    }

    private void clear() {
        sourceRect.setEmpty();
        targetRect.setEmpty();
        unionRect.setEmpty();
        renderRect.setEmpty();
        isUp = false;
        isDown = false;
        isLeft = false;
        isRight = false;
    }

    @Override
    public String toString() {
        // Only the first set flag is shown, checked in the order up, down, left, right. With none
        // set, the direction prints as null.
        String dir = null;
        if (this.isUp) {
            dir = "Up";
        } else if (this.isDown) {
            dir = "Down";
        } else if (this.isLeft) {
            dir = "Left";
        } else if (this.isRight) {
            dir = "Right";
        }
        return "Direct-->" + dir + " <unionRect>" + unionRect + " <renderRect>" + renderRect;
    }

    /**
     * The pool may hand this instance out again, so the caller must not keep using it afterwards.
     */
    public void recycle() {
        POOL.release(this);
    }

    /**
     * Returns dest only when widths and heights differ by at most 1, the rects overlap with
     * positive area, and they share left and right or top and bottom within 1; otherwise it
     * returns null. dest must be non-null, and source and target are copied into it once the size
     * check passes, even if null follows.
     */
    public static RectOverlap computeOverlap(RectF source, RectF target, RectOverlap dest) {
        if (Math.abs(target.height() - source.height()) > 1 || Math.abs(target.width() - source.width()) > 1) {
            return null;
        }
        dest.sourceRect.set(source);
        dest.targetRect.set(target);

        dest.isUp = false;
        dest.isDown = false;
        dest.isLeft = false;
        dest.isRight = false;

        boolean isOverlap = source.left < target.right
                && target.left < source.right
                && source.top < target.bottom
                && target.top < source.bottom;
        if (!isOverlap) {
            return null;
        }

        if (nearlyEqual(source.left, target.left) && nearlyEqual(source.right, target.right)) {
            // Example: source with top 0 and bottom 100, and target with top 40 and bottom 140,
            // give isUp, a union from 40 to 100 and a render strip from 98 to 140.
            if (target.top > source.top) {
                dest.isUp = true;
                dest.unionRect.set(target.left, target.top, target.right, source.bottom);
                dest.renderRect.set(target.left, source.bottom - 2, target.right, target.bottom);
            } else {
                dest.isDown = true;
                dest.unionRect.set(target.left, source.top, target.right, target.bottom);
                dest.renderRect.set(target.left, target.top, target.right, source.top + 2);
            }
            return dest;
        } else if (nearlyEqual(source.top, target.top) && nearlyEqual(source.bottom, target.bottom)) {
            if (target.right > source.right) {
                dest.isLeft = true;
                dest.unionRect.set(target.left, target.top, source.right, target.bottom);
                dest.renderRect.set(source.right - 2, target.top, target.right, target.bottom);
            } else {
                dest.isRight = true;
                dest.unionRect.set(source.left, target.top, target.right, target.bottom);
                dest.renderRect.set(target.left, target.top, source.left + 2, target.bottom);
            }
            return dest;
        }

        return null;
    }


    static boolean nearlyEqual(float x, float y) {
        return Math.abs(x - y) < 1f;
    }

}
