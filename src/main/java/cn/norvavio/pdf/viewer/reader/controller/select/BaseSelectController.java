/*
 * Base for selection gesture nodes. It owns a GestureDetector that subclasses feed, and two
 * main-thread timers. The refresh timer calls onRefresh at most once per 30 ms and only after 30
 * ms without a new request. The repeat timer calls onRepeat every 30 ms until it is cancelled. A
 * selecting flag, changed through setEnabled, drives visibility and onSelectingChanged. Shared
 * helpers map a screen point to a character position in each view state and auto-scroll while a
 * finger nears the screen edge. The listener callbacks here all do nothing and return false;
 * subclasses override them.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.highlight.ReflowHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.ScaledHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.TextHighlight;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureNode;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public abstract class BaseSelectController extends GestureNode
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Waits for a 30 ms quiet period after the last request. For example, a request at 100 ms with
     * the task running at 112 ms gives elapsed 12, so the task reposts itself for 18 ms more.
     * timerPending stays true while it reposts, which keeps requestRefresh from queuing a second
     * copy.
     */
    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastEventTime;
            if (elapsed < 30) {
                MainThreadHandler.getInstance().postDelayed(this, 30 - elapsed);
                return;
            }
            onRefresh();
            lastRunTime = now;
            timerPending = false;
        }
    };
    /**
     * Reposts itself every 30 ms with no end condition; only cancelRepeat stops it, and
     * repeatPending stays true the whole time.
     */
    private Runnable repeatTask = new Runnable() {

        @Override
        public void run() {
            onRepeat();
            MainThreadHandler.getInstance().postDelayed(this, 30);
        }
    };
    protected PDFRenderView_Logic renderLogic;

    protected GestureDetector gestureDetector;
    /**
     * Distance from a screen edge, 38 dp, at which autoScrollNearEdge starts scrolling.
     */
    private int handleSize;
    /**
     * Distance scrolled per auto-scroll call, 8 dp.
     */
    private int scrollStep;
    private boolean repeatPending;
    /**
     * lastRunTime is when onRefresh last ran, and lastEventTime is when a refresh was last
     * requested; together they throttle refreshes to 30 ms.
     */
    private long lastRunTime;
    private long lastEventTime;
    private boolean timerPending;
    private boolean selecting = false;

    public BaseSelectController(int nodeId, PDFRenderView_Logic logic) {
        super(nodeId);
        this.renderLogic = logic;
        this.gestureDetector = new GestureDetector(logic.getContext(), this);
        this.handleSize = (int) (38 * ScreenInfo.getDpUnit());
        scrollStep = (int) (8 * ScreenInfo.getDpUnit());
    }

    protected abstract void onRepeat();

    protected abstract void onRefresh();

    @Override
    public void draw(Canvas canvas, Rect clip) {
    }

    @Override
    public void reset() {
        // Both timers are removed before the references are cleared, so no queued task runs
        // afterwards. The synthetic ACTION_CANCEL makes the detector drop any pending press or tap
        // state. After reset the controller cannot be used again, because renderLogic and
        // gestureDetector are null.
        cancelRepeat();
        cancelRefresh();
        if (null != this.gestureDetector) {
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            this.gestureDetector.onTouchEvent(cancel);
            cancel.recycle();
        }
        renderLogic = null;
        gestureDetector = null;
    }

    @Override
    public boolean isVisible() {
        return selecting;
    }

    public abstract void cancelAll();

    public final void cancelRefresh() {
        if (timerPending) {
            MainThreadHandler.getInstance().removeCallback(refreshTask);
            timerPending = false;
        }
    }

    protected final void cancelRepeat() {
        if (repeatPending) {
            MainThreadHandler.getInstance().removeCallback(repeatTask);
            repeatPending = false;
        }
    }

    /**
     * Asks for an immediate refresh, but it is still deferred if onRefresh ran less than 30 ms
     * ago.
     */
    public final void refreshNow() {
        requestRefresh(true);
    }

    /**
     * Safe to call on every move event, because postRepeat does nothing while a repeat is already
     * pending.
     */
    protected final void scheduleRepeat() {
        final int delay = 30;
        postRepeat(delay);
    }

    /**
     * Runs onRefresh at once only when immediate is requested and at least 30 ms have passed since
     * the last run; otherwise it schedules the timer unless one is queued. For example, with
     * lastRunTime 1000 and an immediate request at 1020, the gap is 20 ms, so the task is posted;
     * it runs at 1050, which is 30 ms after lastEventTime.
     */
    public final void requestRefresh(boolean immediate) {
        long now = SystemClock.uptimeMillis();
        lastEventTime = now;
        if (immediate && lastEventTime - lastRunTime >= 30) {
            onRefresh();
            lastRunTime = now;
        } else if (!timerPending) {
            MainThreadHandler.getInstance().postDelayed(refreshTask, 30);
            timerPending = true;
        }
    }

    /**
     * Becoming active refreshes straight away; becoming inactive stops the repeat timer but leaves
     * any queued refresh in place.
     */
    protected void onSelectingChanged(boolean val) {
        if (val) {
            onRefresh();
        } else {
            cancelRepeat();
        }
    }

    @Override
    public boolean isEnabled() {
        return !ReaderStateManager.getInstance().isReadOnly();
    }

    @Override
    public void setEnabled(boolean val) {
        // Turning selecting on takes effect only while isEnabled holds, but turning it off always
        // works. onSelectingChanged fires only on a real change, so repeating the same value does
        // nothing.
        boolean old = selecting;
        if (val) {
            if (isEnabled()) {
                this.selecting = val;
            }
        } else {
            this.selecting = false;
        }

        boolean selecting = this.selecting;
        if (old != selecting) {
            onSelectingChanged(selecting);
        }
    }

    /**
     * Feeds one event of a touch sequence, the down included, to onTouchMove: its down branch
     * records where the drag starts.
     */
    public boolean onTouch(MotionEvent event) {
        return onTouchMove(event);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // do nothing
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // do nothing
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Maps a screen point to a character position with the helper for the current view state. Each
     * branch casts the selection to that state's highlight type. It returns the first position the
     * helper finds, and null when no page is under the point, when the helper finds nothing, or in
     * any other state. The reverse flag is passed through unchanged.
     */
    protected CharPosition hitTestSelection(float x, float y, boolean reverse) {
        CharPosition position = null;
        if (ViewStateController.getInstance().isSingleState()) {
            PageInfo info = renderLogic.getReadMgrExpand().getLayoutCache().findPageAt(x, y);
            if (null == info) {
                return null;
            }
            float[] docPoint = renderLogic.getReadMgrExpand().getLayoutCache().computeScroll(info, x, y);
            CharPosition[] params = ((TextHighlight) renderLogic.getSelection()).getHelper()
                    .hitTest(info.rotation, docPoint[0], docPoint[1], reverse, false);
            if (params == null) {
                return null;
            }
            position = params[0];
        } else if (ViewStateController.getInstance().isDoubleState()) {
            CharPosition params[] =
                    ((ReflowHighlight) renderLogic.getSelection()).getReflowHelper()
                            .hitTest(x, y, reverse, false);
            if (params == null) {
                return null;
            }
            position = params[0];
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            SlidingPageLayout logic = (SlidingPageLayout) renderLogic.getBaseLogic();
            PageItem pageInfo = logic.getCurrentPage();
            // The fullscreen branch asserts that a current page exists instead of returning null
            // the way the other branches do.
            Assert.assertNotNull(pageInfo);
            float[] pageCoords = logic.toPageCoords(pageInfo, x, y);
            CharPosition[] params = ((ScaledHighlight) renderLogic.getSelection()).getHelper()
                    .hitTest(pageInfo.rotation, pageCoords[0], pageCoords[1], reverse, false);
            if (null == params) {
                return null;
            }
            position = params[0];
        }

        return position;
    }

    protected final void postRepeat(int delayMillis) {
        if (!repeatPending) {
            MainThreadHandler.getInstance().postDelayed(repeatTask, delayMillis);
            repeatPending = true;
        }
    }

    /**
     * Works only in single state, and only while the finger is over the page whose rotation value
     * equals the selection's page index. Each axis is checked separately, and the bottom and right
     * edges win over the top and left. For example, with 2 px per dp, handleSize is 76 and
     * scrollStep is 16. On a 1920 px tall screen, y = 1860 gives 1860 + 76 > 1920, so vertical
     * becomes 16 and scrollBy receives (0, -16).
     */
    protected void autoScrollNearEdge(float x, float y) {
        if (!ViewStateController.getInstance().isSingleState()) {
            return;
        }
        ViewBounds cache = renderLogic.getReadMgrExpand().getLayoutCache().findPageAt(x, y);
        if (null == cache) {
            return;
        }
        if (renderLogic.getSelection().getPageIndex() != cache.rotation) {
            return;
        }
        RectF screen = new RectF(0, 0, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());

        int horizontal = 0;
        int vertical = 0;

        if (y + handleSize > screen.bottom) {
            vertical = scrollStep;
        } else if (y - handleSize < screen.top) {
            vertical = -scrollStep;
        }

        if (x + handleSize > screen.right) {
            horizontal = scrollStep;
        } else if (x - handleSize < screen.left) {
            horizontal = -scrollStep;
        }

        if (horizontal != 0 || vertical != 0) {
            renderLogic.getScrollMgr().scrollBy(-horizontal, -vertical, false);
        }
    }
}
