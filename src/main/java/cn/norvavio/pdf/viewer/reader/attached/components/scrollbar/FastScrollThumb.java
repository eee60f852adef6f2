/*
 * Draws and drives the draggable fast-scroll handle for CusScrollBar, which owns it and forwards
 * touches, size changes and scroll positions to it. A small state machine of none, visible,
 * pressed and fading governs drawing. setThumbTop shows the thumb and schedules FadeTask, which
 * after a delay starts a 200 ms slide-out and then returns to none, invoking the owner's hide
 * callback. Pressing the thumb cancels the ongoing scroll gesture; dragging then either scrolls
 * the continuous layout by the change in mapped offset or jumps the reader to the page under the
 * thumb. The scroll view must be a CusScrollBar.
 */
package cn.norvavio.pdf.viewer.reader.attached.components.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.attached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ZoomScrollController;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;

public class FastScrollThumb {

    /**
     * handleTouch compares this against viewMode, the page count captured at construction: below
     * it a drag scrolls smoothly, otherwise a drag jumps by page.
     */
    public static int fastScrollDelayMs = 2000;
    /**
     * Drawable states: pressed while dragging, empty otherwise; they are applied only when the
     * drawable is stateful.
     */
    private static final int[] pressedStateSet = new int[]{
        android.R.attr.state_pressed};
    private static final int[] emptyStateSet = new int[]{};
    /**
     * Minimum thumb movement a drag needs before it is acted on; at 0 the early return in
     * ACTION_MOVE never fires.
     */
    private final float touchSlop;
    private ScrollView scrollView;

    /**
     * NONE hides the thumb and skips drawing; VISIBLE shows it still; PRESSED is used during a
     * drag; FADING covers the slide-out animation.
     */
    final static int STATE_NONE = 0,
        STATE_VISIBLE = 2,
        STATE_PRESSED = 3,
        STATE_FADING = 4;
    private int state;

    private FadeTask fadeTask;
    private int viewMode;
    private boolean stickyHold = false;

    /**
     * Defaults only: loadDrawable replaces width and height with the drawable's intrinsic size.
     */
    private int thumbWidth = 64;//拇指宽
    private int thumbHeight = 52;//拇指高
    private int thumbMargin = 4;//marigin
    private int thumbDrawableRes = R.drawable.pdf_fast_jump_tag;
    private int alignment;

    //滚动上次的量，用来计算滚动位移。
    private float lastScrollPos;

    private boolean alwaysVisible;

    private Drawable thumbDrawable;

    /**
     * Top of the thumb in view pixels; drags keep it within [0, height - thumbHeight].
     */
    private float thumbTop;

    private Runnable onHide;

    /**
     * Posts and cancels FadeTask on the looper of the thread that built this object.
     */
    private Handler handler = new Handler();

    public FastScrollThumb(Context context, ScrollView view, Runnable onHide) {
        scrollView = view;
        this.onHide = onHide;

        viewMode = DocumentSession.getInstance().getPageCount();

        initThumb();

        touchSlop = 0;
    }

    /**
     * Clears any text selection, cancels the scroll gesture in progress, then enters PRESSED,
     * which cancels a pending fade.
     */
    private void onThumbPressed()
    {
        if(ReaderViewsManager.getInstance().getController() != null)
        {
            if(ReaderViewsManager.getInstance().getController().getRenderView() != null)
            {
                if(ReaderViewsManager.getInstance().getController().getRenderView().getMenuUtil() != null)
                {
                    ReaderViewsManager.getInstance().getController().getRenderView().getMenuUtil().clearSelection();
                }
            }
        }
        cancelScrollTouch();
        setState(STATE_PRESSED);

        scrollView.invalidate();
    }

    private void cancelScrollTouch() {
        // A synthetic ACTION_CANCEL ends the ScrollView's own drag handling and is recycled
        // straight after; the render view's scroll manager then stops any running scroll.
        MotionEvent touchevent = MotionEvent.obtain(0,
            0,
            MotionEvent.ACTION_CANCEL, 0, 0, 0);

        scrollView.onTouchEvent(touchevent);
        touchevent.recycle();

        ReaderViewsManager.getInstance().getController().getRenderView().getScrollMgr().stopScroll();
    }

    // Maps the current thumb position to a page index.
    private int thumbToPage() {
        float position = ((CusScrollBar)scrollView).thumbToScrollOffset(thumbTop);
        float scale = ReaderViewsManager.getInstance().getController().getRenderView().getScrollMgr().getScale();
        return PageLayoutCache.getInstance().getPageAt(position, scale);
    }

    private void initThumb() {
        loadDrawable();
        // The margin is declared in dp and converted once here; for example, 4 at a dp unit of 2.0
        // becomes 8 pixels.
        thumbMargin *= ScreenInfo.getDpUnit();
    }

    private void loadDrawable() {

        // Reloading also resets the state to NONE and the alignment from the layout direction, so
        // changing the drawable discards any alignment set earlier.
        thumbDrawable = scrollView.getContext().getResources().getDrawable(thumbDrawableRes);
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        fadeTask = new FadeTask();
        state = STATE_NONE;
        updateDrawableState();
        setAlignment(!DisplayUtils.isRtl() ? View.SCROLLBAR_POSITION_RIGHT : View.SCROLLBAR_POSITION_LEFT);
    }

    /**
     * Acts only when the page under the thumb differs from the reader's current page: it moves the
     * scroll position to the thumb's mapped offset and binds a jump to that page with empty
     * listeners.
     */
    private void syncReadPosition() {
        int page = thumbToPage();
        if(ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount() != page)
        {
            float position = ((CusScrollBar)scrollView).thumbToScrollOffset(thumbTop);
            ((CusScrollBar)scrollView).setScrollY(position);
            JumpParams params = JumpParams.builder().setPage(page);
            ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().bindSource(params, new PageView.PageListener() {
                @Override
                public void onPageShown(int pageIndex) {

                }

                @Override
                public void onPageHidden(int pageIndex) {

                }
            });
        }
    }

    private void updateDrawableState() {

        int[] stateToUse = null;
        if (state == STATE_PRESSED) {
            stateToUse = pressedStateSet;
        } else {
            stateToUse = emptyStateSet;
        }

        if ((thumbDrawable != null) && thumbDrawable.isStateful()) {
            thumbDrawable.setState(stateToUse);
        }
    }

    /**
     * Places the drawable at the chosen edge, inset by the margin, at y 0; drawThumb moves it
     * vertically by translating the canvas. Full opacity undoes a fade or press.
     */
    private void layoutThumb() {
        int width = scrollView.getWidth();

        switch (alignment)
        {
            case View.SCROLLBAR_POSITION_LEFT:
                thumbDrawable.setBounds(0 + thumbMargin, 0,
                    thumbWidth + thumbMargin, thumbHeight);
                break;

            case View.SCROLLBAR_POSITION_DEFAULT:
            case View.SCROLLBAR_POSITION_RIGHT:

                thumbDrawable.setBounds(width - thumbWidth - thumbMargin, 0,
                    width - thumbMargin, thumbHeight);
                break;
        }

        thumbDrawable.setAlpha(255);
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbDrawableRes(int thumbDrawableRes) {

        // The same resource skips the reload, so the current state and alignment are kept.
        if (this.thumbDrawableRes == thumbDrawableRes) {
            return;
        }

        this.thumbDrawableRes = thumbDrawableRes;
        loadDrawable();
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    void hideThumb() {
        setState(STATE_NONE);
    }

    private void scrollContent(float dy) {
        // The base logic must be a ContinuousLayout, or the cast throws.
        ZoomScrollController readMgrExpand = (ContinuousLayout)ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic();
        if (readMgrExpand != null) {
            readMgrExpand.scrollIfMoved(0, dy);
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
        // Pinning cancels any pending fade and shows the thumb; unpinning while visible schedules
        // a fade in 2 s.
        if (alwaysVisible) {
            handler.removeCallbacks(fadeTask);
            setState(STATE_VISIBLE);
        } else {
            if (state == STATE_VISIBLE) {
                handler.postDelayed(fadeTask, 2000L);
            }
        }
    }

    public void setState(int state) {

        // The switch runs before this.state is assigned, so the cases can still compare against
        // the previous state.
        updateStateTransition(state, this.state);

        switch (state)
        {
            case STATE_NONE:
                // Hiding cancels pending fades and runs the owner's callback, which in
                // CusScrollBar clears fast-scroll mode.
                handler.removeCallbacks(fadeTask);
                if (onHide != null)
                    onHide.run();

                scrollView.invalidate();
                break;
            case STATE_VISIBLE: {

                // Bounds are reset only on entry into VISIBLE, so repeated setThumbTop calls keep
                // the current layout.
                if (this.state != STATE_VISIBLE)
                {
                    layoutThumb();
                }

                handler.removeCallbacks(fadeTask);
                break;
            }
            case STATE_PRESSED:
                handler.removeCallbacks(fadeTask);
                break;
            case STATE_FADING: {
                // Invalidates the strip at the view's right edge where the thumb sits, starting
                // the fade redraws.
                int viewWidth = scrollView.getWidth();
                scrollView.invalidate(viewWidth - thumbWidth, Math.round(thumbTop), viewWidth,
                    Math.round(thumbTop) + thumbHeight);
                break;
            }
        }
        this.state = state;
        updateDrawableState();
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Maps a scroll offset to a thumb top within [0, height - thumbHeight]. For example, height
     * 1000, thumb 52, offset 7000, range 15000 and extent 1000 give 948 * 7000 / 14000 = 474.
     */
    public float computeThumbOffset(float scrollOffset, int extent, int range) {
        int top = scrollView.getHeight();
        float interval = top - thumbHeight;
        float thumbPos = interval * scrollOffset / (range - extent);
        if (thumbPos < 0) {
            thumbPos = 0;
        } else if (thumbPos + thumbHeight > top) {
            thumbPos = interval;
        }
        return thumbPos;
    }

    public void drawThumb(Canvas canvas) {

        if (state == STATE_NONE)
        {
            return;
        }

        int top = Math.round(thumbTop);
        int width = scrollView.getWidth();

        int alpha = -1;
        FadeTask task = this.fadeTask;
        // While fading, alpha counts down from 208 to 0; below 104 the drawable opacity is twice
        // alpha, and the thumb slides out toward its edge. For example, right alignment, width
        // 1080, thumb 64, margin 8 and alpha 104 give left = 1080 - 32 - 8 = 1040.
        if (state == STATE_FADING)
        {
            alpha = task.getAlpha();

            if (alpha < 104)
            {
                thumbDrawable.setAlpha(alpha * 2);
            }

            int left = 0;
            switch (alignment)
            {
                case View.SCROLLBAR_POSITION_LEFT: {
                    int delta = -thumbWidth + thumbWidth * alpha / 208;
                    left = delta + thumbMargin;
                    break;
                }
                case View.SCROLLBAR_POSITION_DEFAULT:
                case View.SCROLLBAR_POSITION_RIGHT: {
                    int delta = -(thumbWidth * alpha / 208);
                    left = width + delta - thumbMargin;
                    break;
                }
            }

            thumbDrawable.setBounds(left, 0, left + thumbWidth, thumbHeight);
        }
        else if (state == STATE_PRESSED)
        {
            // A pressed thumb is drawn semi-transparent, at 150 of 255.
            thumbDrawable.setAlpha(150);
        }

        // Bounds sit at y 0, so the canvas is shifted to thumbTop for drawing and then shifted
        // back.
        canvas.translate(0, top);
        thumbDrawable.draw(canvas);
        canvas.translate(0, -top);

        // Each frame either ends the fade by hiding the thumb or invalidates the thumb strip to
        // get the next frame.
        if (state == STATE_FADING)
        {
            if (alpha == 0)
                setState(STATE_NONE);
            else
                scrollView.invalidate(0, top, width, top + thumbHeight);
        }
    }

    void updateBounds(int w, int h, int oldw, int oldh) {
        if (thumbDrawable != null) {

            switch (alignment)
            {
                case View.SCROLLBAR_POSITION_LEFT:
                    thumbDrawable.setBounds(0 + thumbMargin, 0,
                        thumbWidth + thumbMargin, thumbHeight);
                    break;

                default:

                    thumbDrawable.setBounds(w - thumbWidth - thumbMargin, 0,
                        w - thumbMargin, thumbHeight);
                    break;
            }
        }
    }

    /**
     * Outside a drag, any position update makes the thumb visible and, unless pinned, posts a fade
     * 2 s later; setState(VISIBLE) removes the previous pending fade first, so repeated calls keep
     * pushing it back.
     */
    public void setThumbTop(float top) {
        this.thumbTop = top;

        if (state != STATE_PRESSED)
        {
            setState(STATE_VISIBLE);

            if (!alwaysVisible) {
                handler.postDelayed(fadeTask, 2000L);
            }
        }
    }

    /**
     * Horizontally only the edge strip counts, including the margin; vertically only the thumb's
     * current span counts.
     */
    boolean hitTestThumb(float x, float y) {

        boolean inView = false;

        switch (alignment)
        {
            case View.SCROLLBAR_POSITION_LEFT:

                inView = x < thumbWidth + thumbMargin;
                break;
            default:
                inView = x > scrollView.getWidth() - thumbWidth - thumbMargin;
                break;
        }

        inView = inView && y >= thumbTop && y <= (thumbTop + thumbHeight);
        return inView;
    }


    /**
     * Returns true to consume the event; while the thumb is hidden every event goes to the
     * ScrollView.
     */
    boolean handleTouch(MotionEvent me) {
        if (state == STATE_NONE)
        {
            return false;
        }

        final int action = me.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = me.getX();
                float y = me.getY();
                if (hitTestThumb(x, y)) {
                    onThumbPressed();
                    // Records the scroll offset at the press, so later moves scroll by differences
                    // from it.
                    lastScrollPos = ((CusScrollBar)scrollView).thumbToScrollOffset(thumbTop);
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (state == STATE_PRESSED)
                {
                    // Release returns to VISIBLE, schedules the fade after 1950 ms unless pinned,
                    // and has the continuous layout clamp its position back into bounds.
                    setState(STATE_VISIBLE);

                    final Handler handler = this.handler;
                    handler.removeCallbacks(fadeTask);
                    if (!alwaysVisible) {
                        handler.postDelayed(fadeTask, 1950L);
                    }
                    ContinuousLayout readMgrExpand = (ContinuousLayout) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic();
                    readMgrExpand.clampToBounds();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_PRESSED)
                {
                    // Centres the thumb on the finger and keeps it inside the view; for example, y
                    // 30 with a thumb 52 high gives -26, clamped to 0.
                    int viewHeight = scrollView.getHeight();
                    int top = (int) me.getY();
                    top = top - thumbHeight / 2;
                    if (top < 0) {
                        top = 0;
                    } else if (top + thumbHeight > viewHeight) {
                        top = viewHeight - thumbHeight;
                    }

                    if (Math.abs(thumbTop - top) < touchSlop) {
                        return true;
                    }

                    this.thumbTop = top;
                    // The delta is the previous offset minus the new one, so dragging the thumb
                    // down gives a negative delta; for example, offsets 7000 then 7140 give -140.
                    if (viewMode < fastScrollDelayMs) {
                        float scrollOffset = ((CusScrollBar)scrollView).thumbToScrollOffset(thumbTop);
                        float delt = lastScrollPos - scrollOffset;
                        PageLayoutCache.getInstance().getAveragePageHeight();
                        lastScrollPos = scrollOffset;

                        scrollContent(delt);
                    } else {
                        scrollView.invalidate();
                        syncReadPosition();
                    }

                    // Lets the attached view refresh its page indicator after each drag step.
                    if (AttachedViewManager.getInstance().getAttachedView() != null) {
                        AttachedViewManager.getInstance().getAttachedView().scheduleRefreshIndicator();
                    }

                    return true;
                }
                break;
        }

        return false;
    }

    private void updateStateTransition(int state, int current) {
        if (state == STATE_VISIBLE && current == STATE_NONE) {
            stickyHold = true;
        } else if (state == STATE_PRESSED && current == STATE_VISIBLE && stickyHold) {
            stickyHold = false;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Posted on the handler as the delayed hide: the first run starts a 200 ms fade, later runs
     * redraw while alpha remains, and the last run hides the thumb.
     */
    public class FadeTask implements Runnable {
        long startTime;
        long duration;
        /**
         * Alpha falls linearly from 208 to 0 over the duration and reports the full 208 outside
         * FADING; for example, 50 ms into a 200 ms fade gives 208 - 50 * 208 / 200 = 156.
         */
        int getAlpha() {
            if (getState() != STATE_FADING) {
                return 208;
            } else {
                long now = SystemClock.uptimeMillis();
                if (now > startTime + duration) {
                    return 0;
                }
                return (int) (208 - (now - startTime) * 208 / duration);
            }
        }

        void startFade() {
            duration = 200;
            startTime = SystemClock.uptimeMillis();
            setState(STATE_FADING);
        }

        @Override
        public void run() {

            final int state = getState();

            if (state != STATE_FADING)
            {
                startFade();
                return;
            }
            else if (getAlpha() > 0)
            {
                scrollView.invalidate();
            }
            else
            {
                setState(STATE_NONE);
            }
        }
    }
}
