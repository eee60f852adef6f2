/*
 * A ScrollView that draws no content of its own but mirrors the PDF render view's scroll position,
 * so the stock scrollbars and a custom fast-scroll thumb show where the reader is. Gesture code
 * feeds deltas into scrollByDelta and flings into onFling. These accumulate float scrollX/scrollY
 * and round them into the integer offsets returned by the compute*ScrollOffset overrides, and drag
 * speed decides whether the thumb appears. The vertical range is the cached document height times
 * the render view's current scale. setFastScrollEnabled creates and drops the FastScrollThumb;
 * touches reach it first, and its hide callback turns fastScrolling off and restores the stock
 * vertical bar.
 */
package cn.norvavio.pdf.viewer.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.reader.k.jump.RenderLogicAdapter;

public class CusScrollBar extends ScrollView {

    /**
     * Velocity floor in pixels per second, scaled by screen density; onFling compares against it
     * directly, and scrollByDelta compares against 2.5 times it.
     */
    protected static final float scrollSpeedThreshold = ScreenInfo.getDpUnit() * 2000.0F;
    /**
     * Rounded copies of scrollY and scrollX, clamped at zero, that the framework reads as scroll
     * offsets.
     */
    public int scrollOffsetY;
    public int scrollOffsetX;
    /**
     * Accumulated scroll position in pixels, kept as float and left unclamped; only the derived
     * integer offsets are clamped to zero.
     */
    public float scrollY;
    public float scrollX;

    private PDFRenderView renderView;
    private boolean needsRestore;
    /**
     * Last rect passed to setBoundsRect; a left of -1 means none has arrived yet, so the first
     * call records the rect without shifting the scroll position.
     */
    private RectF contentRect;
    private FastScrollThumb fastScrollThumb;
    private boolean fastScrolling;
    /**
     * Time of the previous scrollByDelta in milliseconds, 0 until the first call; used to estimate
     * drag speed.
     */
    private long lastMoveTime = 0;

    private boolean firstScroll = true;

    /**
     * Passed to the thumb and run when it reaches STATE_NONE: clears fast-scroll mode and hands
     * back to the stock vertical scrollbar.
     */
    private Runnable hideThumbRunnable = new Runnable() {
        @Override
        public void run() {
            fastScrolling = false;
            renderView.setFastScrollBarShowing(false);
            setVerticalScrollBarEnabled(true);
        }
    };

    public CusScrollBar(Context context, PDFRenderView renderView) {
        super(context);

        scrollOffsetY = 0;
        scrollOffsetX = 0;

        scrollY = 0.0f;
        scrollX = 0.0f;

        contentRect = new RectF();

        this.renderView = renderView;

        setOverScrollMode(OVER_SCROLL_NEVER);

        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        // Runs before any thumb exists; with false it creates nothing, and the page-count and
        // range checks inside may also re-enable the stock bar.
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);

        // Redraws whenever the shared page layout cache reports a change, because the scroll range
        // is derived from it; postInvalidate can be called from any thread.
        PageLayoutCache.getInstance().addListener(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });

        this.contentRect.left = -1.0f;

        if (DisplayUtils.isRtl()) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    private boolean isAttached() {
        return getHandler() != null;
    }

    /**
     * Range is document height times zoom; for example, height 10000 at scale 1.5 gives 15000. A
     * zero or negative product falls back to the view height, which reports the content as
     * fitting.
     */
    private int getScaledRange(float scale) {
        int range = (int) (PageLayoutCache.getInstance().getDocHeight() * scale);
        return range > 0 ? range : getHeight();
    }

    /**
     * Negative positions clamp to 0, so the framework never sees a negative offset; for example,
     * scrollY -3.4 gives 0 and 12.6 gives 13.
     */
    private void updateScrollOffsets() {

        if (scrollY < 0) {
            scrollOffsetY = 0;
        } else {
            scrollOffsetY = Math.round(scrollY);
        }

        if (scrollX < 0) {
            scrollOffsetX = 0;
        } else {
            scrollOffsetX = Math.round(scrollX);
        }
        requestLayout();
    }

    /**
     * Returns the page logic while attached and in single state, otherwise null.
     */
    private RenderLogicAdapter getPageExpand() {

        if (isAttached()  && ViewStateController.getInstance().isSingleState()) {

            return renderView.getReadMgrExpand().getLayoutCache();
        }

        return null;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return scrollOffsetX;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The width of the page content rect is used when a page layout is available; otherwise
        // the ScrollView default applies.
        return getPageExpand() == null ? super.computeHorizontalScrollRange() : Math.round(getPageExpand().getContentRect(false).width());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scrollOffsetY;
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Until the render view and its scroll manager exist, the range equals the height, which
        // implies nothing to scroll.
        if (renderView == null || renderView.getScrollMgr() == null) {
            return getHeight();
        }
        return getScaledRange(renderView.getScrollMgr().getScale());
    }


    @Override
    public int getVerticalScrollbarWidth() {
        // Reports the wider of the stock bar and the thumb only while the thumb is pinned visible.
        if (isThumbShowing()) {
            return Math.max(super.getVerticalScrollbarWidth(), fastScrollThumb.getThumbWidth());
        } else {
            return super.getVerticalScrollbarWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called; the only thing painted is the thumb, and only while fast
        // scrolling.
        if (fastScrollThumb != null && fastScrolling) {
            fastScrollThumb.drawThumb(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-anchors the thumb to the new edge and recomputes its top for the new height.
        if (fastScrollThumb != null) {
            fastScrollThumb.updateBounds(w, h, oldw, oldh);
            updateThumbPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The thumb gets the first chance at each event; anything it does not consume falls
        // through to normal ScrollView handling.
        if (!(fastScrollThumb != null && fastScrollThumb.handleTouch(ev))) {
            return super.onTouchEvent(ev);
        }

        return true;
    }

    public void setFastScrollAlwaysVisible(boolean alwaysVisible) {
        // Enabling first makes sure a thumb object exists before it is told to stay visible.
        if (alwaysVisible && !fastScrolling) {
            setFastScrollEnabled(true);
        }

        if (fastScrollThumb != null) {
            fastScrollThumb.setAlwaysVisible(alwaysVisible);
        }
    }

    public void setFastScrollEnabled(boolean enabled) {
        // Fast scroll is refused for one-page documents or when the content fits the view; enabled
        // is forced to false, which also discards any existing thumb.
        if (DocumentSession.getInstance().getPageCount() <= 1 || computeVerticalScrollRange() <= getHeight()) {
            setVerticalScrollBarEnabled(true);
            enabled = false;
        }
        fastScrolling = enabled;

        if (renderView != null) {
            renderView.setFastScrollBarShowing(enabled);
        }
        // The thumb is created once and reused; disabling hides it, which runs hideThumbRunnable,
        // and then drops the reference.
        if (enabled) {
            if (fastScrollThumb == null) {
                fastScrollThumb = new FastScrollThumb(getContext(), this, hideThumbRunnable);
            }
        } else {
            if (fastScrollThumb != null) {
                fastScrollThumb.hideThumb();
                fastScrollThumb = null;
            }
        }
    }

    public void setThumbDrawable(int id) {
        if (fastScrollThumb != null) {
            fastScrollThumb.setThumbDrawableRes(id);
        }
    }

    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);
        if (fastScrollThumb != null) {
            fastScrollThumb.setAlignment(position);
        }
    }

    public void scrollByDelta(float dx, float dy) {
        if (this.needsRestore) {
            scrollToPage(this.renderView.getReadMgr().getPageCount());
            this.needsRestore = false;
        }

        // Deltas are subtracted, so a negative dy increases scrollY.
        scrollY -= dy;
        scrollX -= dx;
        updateScrollOffsets();

        awakenScrollBars();

        // The first call only sets up the position; later calls also ask the renderer to refresh
        // pages.
        if (!firstScroll) {
            renderView.getRender().refreshPage(false);
        }
        firstScroll = false;

        long time = System.currentTimeMillis();
        // Speed in px/s comes from this delta and the gap since the previous call, and the time >
        // lastMoveTime check keeps the divisor positive. For example, dy 80 over 10 ms is 8000
        // px/s; with a dp unit of 1 the trigger is 2000 * 2.5 = 5000, so fast scroll turns on and
        // the stock bar is hidden.
        if (lastMoveTime > 0 && time > lastMoveTime && !fastScrolling) {
            float speed = Math.abs(dy)* 1000 / ((float) (time - lastMoveTime));
            if (speed >= scrollSpeedThreshold * 2.5) {
                setFastScrollEnabled(true);
                setVerticalScrollBarEnabled(false);
            }
        } else if (fastScrolling) {
            // While fast scrolling, the stock bar stays hidden so only the thumb shows.
            setVerticalScrollBarEnabled(false);
        }

        lastMoveTime = time;

        // The thumb top follows scrollOffsetY after every move.
        updateThumbPosition();

        invalidate();
    }

    private void updateThumbPosition() {
        if (fastScrollThumb != null) {
            int range = computeVerticalScrollRange();
            int extent = computeVerticalScrollExtent();
            float position = fastScrollThumb.computeThumbOffset(scrollOffsetY, extent, range);
            fastScrollThumb.setThumbTop(position);
        }
    }

    /**
     * Resizes this view through its layout params, which must be FrameLayout.LayoutParams or the
     * cast fails. In vertical layout the height runs to the bottom of the visible window rather
     * than to the rect's own bottom.
     */
    public void setBoundsRect(RectF rect) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = (int) rect.top;
        params.leftMargin = (int) rect.left;
        params.width = (int) rect.width();
        if (PageLayout.isVertical()) {
            params.height = (int) (DrawWindowManager.getInstance().getVisibleRect().bottom - rect.top);
        } else {
            params.height = (int) (rect.height());
        }

        setLayoutParams(params);

        // When the rect moves, the scroll position moves by the same amount so the content stays
        // aligned; for example, a top shifting from 100 to 80 lowers scrollY by 20.
        if (this.contentRect.left != -1.0f) {
            scrollY += rect.top - this.contentRect.top ;
            scrollX += rect.left - this.contentRect.left ;

            updateScrollOffsets();
        }

        this.contentRect.set(rect);
    }

    public void onFling(float vX, float vY) {

        // Flings slower than the threshold change nothing.
        if (Math.abs(vY) < scrollSpeedThreshold)
            return;

        setVerticalScrollBarEnabled(false);
        renderView.setFastScrollBarShowing(true);
        setFastScrollEnabled(true);
        updateThumbPosition();

        invalidate();
    }

    private void scrollToPage(int page) {
        if (getPageExpand() == null)
            return;

        RectF pageRect = getPageExpand().getPageRect(page);
        if (pageRect != null && !pageRect.isEmpty()) {
            // Position is the page's cached offset scaled by zoom, corrected by where the page
            // sits now and by this view's top. For example, offset 3000, scale 2, page top 50 and
            // content top 100 give 6000 - 50 + 100 = 6050.
            scrollY = PageLayoutCache.getInstance().getPageOffset(page) * renderView.getScrollMgr().getScale();
            scrollY -=  pageRect.top;
            scrollY += this.contentRect.top;

            RectF contentRect = getPageExpand().getContentRect(false);
            scrollX = getLeft() - contentRect.left;
            updateScrollOffsets();
            updateThumbPosition();
            invalidate();
        }
    }

    public void onPageChanged(float scale, float x, float y) {
        // The scale and coordinates are ignored; the position resyncs to the page value returned
        // by the read manager.
        int readPage = renderView.getReadMgr().getPageCount();
        scrollToPage(readPage);
    }

    public void jumpToPage(int pageIndex) {
        scrollToPage(pageIndex);
    }

    public boolean isThumbShowing() {
        // fastScrollThumb is never null while fastScrolling is true, because only
        // setFastScrollEnabled sets fastScrolling to true, and it creates the thumb in the same
        // call.
        return fastScrolling && fastScrollThumb.isAlwaysVisible();
    }

    /**
     * Inverse of FastScrollThumb.computeThumbOffset, mapping a thumb top to a scroll offset
     * clamped to [0, range - extent]. For example, range 15000, extent 1000, height 1000 and a
     * thumb 52 high map position 474 to 474 * 14000 / 948 = 7000. Requires an existing thumb.
     */
    public float thumbToScrollOffset(float position) {
        float range = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();

        int trackSize = getHeight();
        int thumbSize = fastScrollThumb.getThumbHeight();
        float scrollbar = range - extent;
        float offset = position * scrollbar / (trackSize - thumbSize);

        if (offset < 0) {
            offset = 0;
        } else if (offset + extent > range) {
            offset = scrollbar;
        }

        return offset;
    }

    /**
     * Sets the vertical position directly, without a layout request or renderer refresh; the thumb
     * uses it when a drag jumps to another page.
     */
    public void setScrollY(float scrollY) {
        this.scrollY = scrollY;
        this.scrollOffsetY = Math.round(scrollY);
        invalidate();
    }
}
