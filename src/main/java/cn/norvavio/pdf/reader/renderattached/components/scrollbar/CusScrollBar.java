/*
 * A ScrollView used as a scroll indicator: the offsets and ranges it reports come from the
 * reader's page layout rather than from its own scroll position, so the framework draws scrollbars
 * that follow the PDF view. The owning attached view passes in scroll, fling, scale and page-turn
 * events. onScrolled and positionToPage update the float positions, applyOffsets rounds them into
 * the integer offsets that the compute overrides return, and updateThumbPosition moves the
 * fast-scroll thumb. Fast-scroll mode swaps the standard vertical bar for a FastScrollHelper
 * thumb, which is created on demand and released when the mode is turned off.
 */
package cn.norvavio.pdf.reader.renderattached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.norvavio.pdf.reader.data.outline.OutlineDataManager;
import cn.norvavio.pdf.reader.data.config.ReadConfig;
import cn.norvavio.pdf.reader.reader.PDFRenderView;
import cn.norvavio.pdf.reader.reader.common.device.DeviceType;
import cn.norvavio.pdf.reader.reader.controller.expand.PageExpand;
import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindow;
import cn.norvavio.pdf.share.ScreenUtil;
import cn.norvavio.pdf.share.util.RtlUtil;

public class CusScrollBar
        extends ScrollView
{
    /**
     * Fling speed threshold in pixels per second, scaled by screen density. onFastFling uses it as
     * is, and onScrolled requires 2.5 times it; at density 2 that is 4000 px/s for a fling and
     * 10000 px/s for a drag.
     */
    protected static final float fastScrollVelocity = 2000.0F * ScreenUtil.getDensity();

    /**
     * The integer offsets are what the framework reads. The float positions below accumulate
     * deltas and may go negative, and applyOffsets clamps negatives to 0 when it derives the
     * offsets.
     */
    public int verticalOffset = 0;
    public int horizontalOffset = 0;
    public float verticalPosition = 0.0F;
    public float horizontalPosition = 0.0F;
    /**
     * True while fast-scroll thumb mode is on; onDraw draws the thumb only then.
     */
    private boolean fastScrolling;
    /**
     * When set, the next onScrolled first realigns to the reader's current page before applying
     * its delta.
     */
    private boolean pendingPageSync;
    private FastScrollHelper fastScroller;
    /**
     * Last bounds passed to updateBounds. They are used to shift positions when the bounds move
     * and to offset page positions in positionToPage.
     */
    private RectF viewBounds = new RectF();
    /**
     * Timestamp of the previous onScrolled, used for the speed estimate; 0 means no earlier
     * scroll.
     */
    private long lastScrollTime = 0L;
    private boolean firstScroll = true;
    private PDFRenderView renderView;
    /**
     * Given to the fast-scroll helper. When it runs, it leaves fast-scroll mode and brings back
     * the standard vertical bar.
     */
    private Runnable hideThumbTask = new Runnable()
    {
        @Override
        public void run()
        {
            CusScrollBar.this.fastScrolling = false;
            CusScrollBar.this.renderView.setFastScrollBarShowing(false);
            CusScrollBar.this.setVerticalScrollBarEnabled(true);
        }
    };

    public CusScrollBar(Context context, PDFRenderView renderView)
    {
        super(context);
        this.renderView = renderView;
        // Mode 2 is View.OVER_SCROLL_NEVER, so no over-scroll glow is drawn.
        setOverScrollMode(2);
        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);

        // 收到变化通知时重绘滚动条
        ScrollRangeHelper.getInstance().addOnChangeListener(new Runnable()
        {
            @Override
            public void run()
            {
                CusScrollBar.this.postInvalidate();
            }
        });
        // -1 表示尚未设置过边界
        viewBounds.left = -1;

        // Mirrors this view in right-to-left locales so the framework-drawn bars follow that
        // layout.
        if (RtlUtil.isRtl())
        {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * When there is no render view or scroll manager, the range equals the view height, so the bar
     * shows the whole content as visible.
     */
    @Override
    protected int computeVerticalScrollRange()
    {
        if ((renderView == null) || (renderView.getScrollMgr() == null))
        {
            return getHeight();
        }
        return toScrollRange(renderView.getScrollMgr().getScale());
    }

    /**
     * Scales the unscaled document height to the current zoom: a total height of 10000 at scale
     * 1.5 gives 15000, and the cast truncates. A non-positive result, such as an empty layout or
     * zero scale, falls back to the view height.
     */
    private int toScrollRange(float scale)
    {
        int i = (int) (ScrollRangeHelper.getInstance().getTotalHeight() * scale);
        if (i <= 0)
        {
            i = getHeight();
        }
        return i;
    }

    /**
     * Returns null while the view has no handler (is detached) or while page expansion is
     * disabled; callers treat null as having no layout to measure.
     */
    private PageExpand getPageExpand()
    {
        if ((hasHandler()) && (ReadConfig.getInstance().isExpandEnabled()))
        {
            return this.renderView.getReadMgrExpand().getPageExpand();
        }
        return null;
    }

    private boolean hasHandler()
    {
        return getHandler() != null;
    }

    /**
     * Returns the clamped, rounded position, not ScrollView's own scrollY.
     */
    @Override
    protected int computeVerticalScrollOffset()
    {
        return this.verticalOffset;
    }

    /**
     * With expansion active, the horizontal range is the rounded width of the expanded content
     * bounds.
     */
    @Override
    protected int computeHorizontalScrollRange()
    {
        return getPageExpand() == null ? super.computeHorizontalScrollRange() : Math.round(getPageExpand().getBounds(false).width());
    }

    @Override
    protected int computeHorizontalScrollOffset()
    {
        return this.horizontalOffset;
    }

    /**
     * While the thumb is visible, reports the wider of the thumb and the standard bar so that
     * layout reserves room for the thumb.
     */
    @Override
    public int getVerticalScrollbarWidth()
    {
        return isFastScrollActive() ? Math.max(super.getVerticalScrollbarWidth(), this.fastScroller.getThumbWidth()) : super.getVerticalScrollbarWidth();
    }

    /**
     * Keeps the helper's thumb on the same side as the framework bar.
     */
    @Override
    public void setVerticalScrollbarPosition(int i)
    {
        super.setVerticalScrollbarPosition(i);
        if (this.fastScroller != null)
        {
            this.fastScroller.setScrollbarPosition(i);
        }
    }

    /**
     * The fast-scroll helper gets the event first; if it consumes it, ScrollView never sees the
     * touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        return ((this.fastScroller == null) || (!this.fastScroller.onTouchEvent(motionEvent))) ? super.onTouchEvent(motionEvent) : true;
    }

    /**
     * Has no effect while no fast-scroll helper exists.
     */
    public void setThumbDrawable(@DrawableRes int thumbDrawable)
    {
        if (this.fastScroller != null)
        {
            this.fastScroller.setThumbDrawable(thumbDrawable);
        }
    }

    /**
     * super.onDraw is not called. The framework draws the standard bars later in the draw pass, so
     * this only adds the fast-scroll thumb.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        if ((this.fastScroller != null) && (this.fastScrolling))
        {
            this.fastScroller.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb position depends on view height, so it is recomputed after the helper takes
        // the new size.
        if (this.fastScroller != null)
        {
            this.fastScroller.onSizeChanged(w, h, oldw, oldh);
            updateThumbPosition();
        }
    }

    /**
     * Places this view over the given rect through FrameLayout margins; on pads the height runs to
     * the bottom of the draw window. When the bounds move, positions shift by the same amount: if
     * the top moves from 100 to 160, verticalPosition grows by 60.
     */
    public void updateBounds(RectF bounds)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = ((int) bounds.top);
        layoutParams.leftMargin = ((int) bounds.left);
        layoutParams.width = ((int) bounds.width());
        if (DeviceType.isPad())
        {
            layoutParams.height = ((int) (DrawWindow.getInstance().getDrawRect().bottom - bounds.top));
        }
        else
        {
            layoutParams.height = ((int) bounds.height());
        }
        setLayoutParams(layoutParams);
        // The first call has no previous bounds to measure a shift from.
        if (this.viewBounds.left != -1)
        {
            this.verticalPosition += bounds.top - this.viewBounds.top;
            this.horizontalPosition += bounds.left - this.viewBounds.left;
            applyOffsets();
        }
        this.viewBounds.set(bounds);
    }

    /**
     * Rounds each position, clamping negatives to 0: -3.4 becomes 0 and 12.6 becomes 13. There is
     * no upper clamp.
     */
    private void applyOffsets()
    {
        if (this.verticalPosition < 0.0F)
        {
            this.verticalOffset = 0;
        }
        else
        {
            this.verticalOffset = Math.round(this.verticalPosition);
        }
        if (this.horizontalPosition < 0.0F)
        {
            this.horizontalOffset = 0;
        }
        else
        {
            this.horizontalOffset = Math.round(this.horizontalPosition);
        }
        requestLayout();
    }

    /**
     * The position moves opposite to the reported delta, so a dy of -20 raises verticalPosition by
     * 20. The render refresh is skipped on the first scroll. Drag speed is estimated from dy and
     * the time since the last call: dy 50 over 5 ms is 10000 px/s, which at density 2 meets the
     * 2.5 times threshold and turns fast scroll on.
     */
    public void onScrolled(float dx, float dy)
    {
        if (this.pendingPageSync)
        {
            positionToPage(this.renderView.getReadMgr().getCurrentPage());
            this.pendingPageSync = false;
        }
        this.verticalPosition -= dy;
        this.horizontalPosition -= dx;
        applyOffsets();
        awakenScrollBars();
        if (!this.firstScroll)
        {
            this.renderView.getRender().refresh(false);
        }
        this.firstScroll = false;
        long l = System.currentTimeMillis();
        // Requires an earlier timestamp and a clock that has advanced, which keeps the division
        // away from zero.
        if ((this.lastScrollTime > 0L) && (l > this.lastScrollTime) && (!this.fastScrolling))
        {
            float f = Math.abs(dy) * 1000.0F / (float) (l - this.lastScrollTime);
            if (f >= 2.5D * fastScrollVelocity)
            {
                setFastScrollEnabled(true);
                setVerticalScrollBarEnabled(false);
            }
        }
        else if (this.fastScrolling)
        {
            setVerticalScrollBarEnabled(false);
        }
        this.lastScrollTime = l;
        updateThumbPosition();
        invalidate();
    }

    /**
     * Only vertical speed counts. setFastScrollEnabled may still refuse the mode, and it then
     * resets the render view's showing flag.
     */
    public void onFastFling(float vx, float vy)
    {
        if (Math.abs(vy) >= fastScrollVelocity)
        {
            setVerticalScrollBarEnabled(false);
            this.renderView.setFastScrollBarShowing(true);
            setFastScrollEnabled(true);
            updateThumbPosition();
            invalidate();
        }
    }

    /**
     * Maps the current offset, extent and range to a thumb position through the helper; does
     * nothing without one.
     */
    private void updateThumbPosition()
    {
        if (this.fastScroller != null)
        {
            int range = computeVerticalScrollRange();
            int extent = computeVerticalScrollExtent();
            float thumbPosition = this.fastScroller.computeThumbPosition(this.verticalOffset, extent, range);
            this.fastScroller.setThumbPosition(thumbPosition);
        }
    }

    /**
     * The scale arguments are unused. The bar is realigned to the reader's current page at the new
     * scale.
     */
    public void syncToCurrentPage(float exPadding, float minFillRate, float maxFillRate)
    {
        positionToPage(this.renderView.getReadMgr().getCurrentPage());
    }

    public void scrollToPage(int page)
    {
        positionToPage(page);
    }

    /**
     * The page's unscaled document offset is scaled, then moved by the page's on-screen top and
     * this view's top. For example, offset 2000 at scale 1.5 gives 3000; with page top 120 and
     * view top 80 the result is 2960. Nothing changes when there is no layout or the page rect is
     * null or empty.
     */
    private void positionToPage(int page)
    {
        PageExpand pageExpand = getPageExpand();
        if (pageExpand == null)
        {
            return;
        }
        RectF pageRect = pageExpand.getPageRect(page);
        if ((pageRect == null) || (pageRect.isEmpty()))
        {
            return;
        }
        this.verticalPosition = (ScrollRangeHelper.getInstance().getPageOffset(page) * this.renderView.getScrollMgr().getScale());
        this.verticalPosition -= pageRect.top;
        this.verticalPosition += this.viewBounds.top;
        RectF bounds = pageExpand.getBounds(false);
        this.horizontalPosition = (getLeft() - bounds.left);
        applyOffsets();
        updateThumbPosition();
        invalidate();
    }

    /**
     * Unlike applyOffsets, this does not clamp negatives, request layout or move the thumb.
     */
    public void setVerticalPosition(float mPosition)
    {
        this.verticalPosition = mPosition;
        this.verticalOffset = Math.round(this.verticalPosition);
        invalidate();
    }

    /**
     * Fast scroll is forced off when the outline has at most one entry or the content fits within
     * the view height. Enabling creates the helper lazily; disabling releases and drops it, so the
     * next enable builds a fresh one.
     */
    public void setFastScrollEnabled(boolean enabled)
    {
        boolean useFastScroll = enabled;
        if ((OutlineDataManager.getInstance().getCount() <= 1) || (computeVerticalScrollRange() <= getHeight()))
        {
            setVerticalScrollBarEnabled(true);
            useFastScroll = false;
        }
        this.fastScrolling = useFastScroll;
        this.renderView.setFastScrollBarShowing(useFastScroll);
        if (useFastScroll)
        {
            if (this.fastScroller == null)
            {
                this.fastScroller = new FastScrollHelper(getContext(), this, this.hideThumbTask);
            }
            return;
        }
        if (this.fastScroller != null)
        {
            this.fastScroller.release();
            this.fastScroller = null;
        }
    }

    /**
     * The flag reaches the helper only if one exists after the enable attempt.
     */
    public void setFastScrollAlwaysVisible(boolean alwaysShowThumb)
    {
        if ((alwaysShowThumb) && (!this.fastScrolling))
        {
            setFastScrollEnabled(true);
        }
        if (this.fastScroller != null)
        {
            this.fastScroller.setAlwaysShowThumb(alwaysShowThumb);
        }
    }

    /**
     * This relies on fastScrolling being true only while a helper exists: setFastScrollEnabled
     * creates the helper whenever it sets the flag true.
     */
    public boolean isFastScrollActive()
    {
        return (this.fastScrolling) && (this.fastScroller.isThumbVisible());
    }

    /**
     * Maps thumb travel (height minus thumb height) linearly onto the scrollable span (range minus
     * extent), clamped to that span. With range 10000, extent 1000, height 1000 and thumb 100, a
     * thumb offset of 450 gives 9000 × 450 / 900 = 4500. A helper must exist.
     */
    public float thumbToScrollOffset(float thumbOffset)
    {
        float totalRange = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();
        float scrollOffset = (totalRange - extent) * thumbOffset / (getHeight() - this.fastScroller.getThumbHeight());
        if (scrollOffset < 0)
        {
            return 0;
        }
        if (scrollOffset + extent > totalRange)
        {
            return totalRange - extent;
        }
        return scrollOffset;
    }
}
