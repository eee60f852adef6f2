/*
 * Adds nested-scrolling support to the PDF render view by forwarding each NestedScrollingChild
 * call to one NestedScrollingChildHelper bound to this view. Both constructors run the parent
 * constructor first and then create the helper and switch nested scrolling on. The helper
 * therefore exists before any of the delegate methods is reached. The helper handles the standard
 * sequence: start a nested scroll for the wanted axes, offer a delta to the parent with the
 * pre-scroll dispatch, report consumed and leftover distance with the scroll dispatch, do the same
 * for flings, then stop.
 */
package cn.norvavio.pdf.reader.reader;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;

public class PDFRenderView_NestedScrollingChild extends PDFRenderView_Logic implements NestedScrollingChild {
    /**
     * Created in initView. Every delegate method below dereferences it, so it must be set before
     * any of them runs.
     */
    private NestedScrollingChildHelper nestedHelper;
    /**
     * Two-element buffers shaped like the consumed and offsetInWindow arrays that the dispatch
     * methods take. Being final, the same arrays are always reused rather than replaced.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    public final int[] windowOffset = new int[2];

    public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PDFRenderView_NestedScrollingChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        nestedHelper = new NestedScrollingChildHelper(this);
        // Must come after the helper is created, because the override of setNestedScrollingEnabled
        // writes through nestedHelper.
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports the flag last passed to setNestedScrollingEnabled, as kept by the helper for
        // dispatching.
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true only when the helper finds an ancestor that accepts a nested scroll on the
        // given axes.
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent writes the distance it took into consumed, so the caller should subtract that
        // before scrolling itself.
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
