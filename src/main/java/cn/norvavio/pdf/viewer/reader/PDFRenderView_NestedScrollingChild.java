/*
 * Adds nested-scrolling support to the render view by handing every NestedScrollingChild call to a
 * support-library NestedScrollingChildHelper bound to this view. Each constructor first lets the
 * parent classes initialise, then creates the helper and switches nested scrolling on. The helper
 * must therefore exist before any delegating method runs. The helper keeps the enabled flag and
 * the current parent, so this class holds no scrolling state of its own beyond two offset buffers.
 */
package cn.norvavio.pdf.viewer.reader;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;

public class PDFRenderView_NestedScrollingChild extends PDFRenderView_Logic implements NestedScrollingChild {

    /**
     * ADD for NestedScrollingChild
     */
    private NestedScrollingChildHelper childHelper;
    /**
     * Two-slot buffers, x at index 0 and y at index 1, matching the int[2] arrays the dispatch
     * methods accept as consumed or offsetInWindow.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] windowOffset = new int[2];


    public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Required in every constructor: setNestedScrollingEnabled and all dispatch methods
        // dereference childHelper, which is only assigned in releaseControllers. There it is
        // created before nested scrolling is enabled, so that call does not hit null.
        releaseControllers();
    }

    public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        releaseControllers();
    }

    ////////////////////////////*实现NestedScrollingChild所需的方法*////////////////////////////////
    private void releaseControllers() {
        /**NestedScrolling*/
        childHelper = new NestedScrollingChildHelper(this);

        // Nested Scroll implements

        // *enable nested scrolling on this view
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Returns whether a nested parent consumed the fling; consumed tells the parent whether
        // this view already handled it.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Offers the fling to the parent first; true means the parent took it and this view should
        // not fling.
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent writes the distances it used into consumed[0] and consumed[1]; the view then
        // scrolls only the remainder.
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Reports the leftover distance after this view scrolled, so the parent can use it.
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports the flag last passed to setNestedScrollingEnabled, as kept by the helper for
        // dispatching.
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Must precede the dispatch calls; returns false when no ancestor accepts the given axes,
        // after which dispatches do nothing.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
    ////////////////////////////*实现NestedScrollingChild所需的方法*////////////////////////////////
}
