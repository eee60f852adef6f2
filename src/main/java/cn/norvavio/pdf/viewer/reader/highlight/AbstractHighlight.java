/*
 * Keeps one text selection as a start and end CharPosition, the highlight rectangles derived from
 * them, and the page those rectangles belong to, and paints them with a shared Paint that is built
 * on first use. Each setter first asks the subclass whether the pair is acceptable through
 * matchesRange and then stores the new points. Only when a point really moved does it call the
 * subclass updateRects, which refills rects and pageIndex, and then notifyChange, which tells
 * listeners. reset clears the range but keeps listeners and still notifies them. dispose also
 * drops listeners, the throttler, the paint and the render view, so nothing that reaches
 * renderView may run after it.
 */
package cn.norvavio.pdf.viewer.reader.highlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.lifecycle.Disposable;
import app.util.ColorUtil;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.pdf.share.throttle.Throttler;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.BaseSelectController;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureNode;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHighlight implements Overlay, Disposable {

    protected PDFRenderView_Logic renderView;
    private Paint paint;
    /**
     * Page the current rects belong to. hasRange treats 0 as having no range at all.
     */
    protected int pageIndex;

    /**
     * Filled by updateRects. getFirstRect and getLastRect read index 0 and size-1, and getRects
     * hands out this same list.
     */
    protected List<RectF> rects = new ArrayList<>();
    protected CharPosition startPoint;
    protected CharPosition endPoint;
    private Throttler notifier;
    private final ArrayList<ChangeListener> listeners = new ArrayList<>();
    /**
     * Walked by the Throttler's runnable in notifyChange, separately from the direct calls made on
     * listeners.
     */
    private final ArrayList<ChangeListener> pendingListeners = new ArrayList<>();

    public AbstractHighlight(PDFRenderView_Logic view) {
        this.renderView = view;
    }

    @Override
    public void onAttach(PageRenderer container) {
    }

    /**
     * Two positions match when they are the same object, so two nulls match, or when they agree on
     * page, sub-page and character index. A null against a non-null never matches.
     */
    public static boolean isSameRange(CharPosition charPosition1, CharPosition charPosition2) {
        if (charPosition1 == charPosition2) {
            return true;
        }
        if (charPosition1 == null || charPosition2 == null) {
            return false;
        }

        return charPosition1.getPageNum() == charPosition2.getPageNum()
                && charPosition1.getIndex() == charPosition2.getIndex()
                && charPosition1.getSubPageNum() == charPosition2.getSubPageNum();
    }

    /**
     * Like isSameRange but ignores the character index, so it only asks whether both positions
     * share a page and sub-page.
     */
    public static boolean isSameEnd(CharPosition charPosition1, CharPosition charPosition2) {
        if (charPosition1 == charPosition2) {
            return true;
        }
        if (charPosition1 == null || charPosition2 == null) {
            return false;
        }

        return charPosition1.getPageNum() == charPosition2.getPageNum()
                && charPosition1.getSubPageNum() == charPosition2.getSubPageNum();
    }

    public static boolean bothNonNull(CharPosition charPosition1, CharPosition charPosition2) {
        return charPosition1 != null && charPosition2 != null;
    }

    /**
     * Cancels every BaseSelectController among the render view's controller children, so selection
     * handles are dropped whenever the range is reset or disposed.
     */
    public void refreshControllers() {
        List<GestureNode> controllers = renderView.getControllerViews().getChildren();
        if (controllers != null) {
            for (GestureNode controllerView : controllers) {
                if (controllerView instanceof BaseSelectController) {
                    ((BaseSelectController) controllerView).cancelAll();
                }
            }
        }
    }

    /**
     * The new start is checked against the current end, so whether a lone start is accepted
     * depends on the end already held. ReflowHighlight, for example, rejects it while endPoint is
     * still null. Rects and listeners are only touched when isSameRange reports a real change.
     */
    public void setStartPoint(CharPosition startPoint) {
        if (!matchesRange(startPoint, endPoint)) {
            return;
        }
        boolean first = !isSameRange(this.startPoint, startPoint);
        this.startPoint = startPoint;
        if (first) {
            updateRects();
            notifyChange();
        }

    }

    /**
     * Mirrors setStartPoint: the new end is checked against the current start. An end equal by
     * isSameRange is stored without recomputing rects or notifying.
     */
    public void setEndPoint(CharPosition endPoint) {
        if (!matchesRange(startPoint, endPoint)) {
            return;
        }
        boolean change = !isSameRange(this.endPoint, endPoint);
        this.endPoint = endPoint;
        if (change) {
            updateRects();
            notifyChange();
        }
    }

    /**
     * Checks and stores both points at once, so it can set a pair that the single setters would
     * reject one point at a time. One changed point is enough to trigger a refresh.
     */
    public void setRange(CharPosition startPoint, CharPosition endPoint) {
        if (!matchesRange(startPoint, endPoint)) {
            return;
        }
        boolean change = !isSameRange(this.startPoint, startPoint) || !isSameRange(this.endPoint, endPoint);
        this.startPoint = startPoint;
        this.endPoint = endPoint;

        if (change) {
            updateRects();
            notifyChange();
        }
    }


    @Override
    public void onDetach(PageRenderer container) {
        // reset runs first because it still needs renderView to cancel controllers. The invalidate
        // then redraws the view without the highlight.
        reset();
        renderView.invalidate();
    }

    @Override
    public void dispose() {
        refreshControllers();
        clearHelper();
        this.startPoint = null;
        this.endPoint = null;
        this.rects.clear();
        this.listeners.clear();
        this.pendingListeners.clear();
        this.renderView = null;
        if (notifier != null) {
            notifier.cancel();
            notifier = null;
        }
        this.paint = null;
    }

    /**
     * Notifies listeners even when the range was already empty. Setting pageIndex to 0 makes
     * hasRange false from here on.
     */
    public void reset() {
        refreshControllers();
        clearHelper();
        this.pageIndex = 0;
        this.startPoint = null;
        this.endPoint = null;
        this.rects.clear();
        notifyChange();
    }

    public CharPosition getEndPoint() {
        return endPoint;
    }

    /**
     * Decides whether a start/end pair may be stored at all. Every setter returns silently when
     * this says false.
     */
    abstract public boolean matchesRange(CharPosition first, CharPosition second);

    public abstract boolean isBefore(CharPosition position1, CharPosition position2);

    public abstract boolean isAfter(CharPosition position1, CharPosition position2);

    public abstract void clearHelper();

    /**
     * The base version has no selection helper; ScaledHighlight and TextHighlight override it.
     */
    public TextSelection getHelper() {
        return null;
    }

    /**
     * Built once with the fixed color at alpha factor 0.5 and cached. dispose drops it, so the
     * next call rebuilds it.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            int color = ColorUtil.withAlpha(0xFF0887F0, 0.5f);
            paint.setColor(color);
        }
        return paint;
    }

    public abstract RectF getStartRect();

    public abstract RectF getUnionRect();


    /**
     * Null unless hasRange holds, so a pageIndex of 0 hides the rects even when the list is
     * filled.
     */
    public RectF getLastRect() {
        if (hasRange()) {
            return rects.get(rects.size() - 1);
        }
        return null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<RectF> getRects() {
        return rects;
    }

    public RectF getFirstRect() {
        if (hasRange()) {
            return rects.get(0);
        }
        return null;
    }

    public abstract RectF getEndRect();

    public abstract String getText();

    protected abstract void updateRects();

    protected void drawRect(Canvas canvas, RectF rectF) {
        if (canvas == null || rectF == null) {
            return;
        }
        canvas.drawRect(rectF, getPaint());
    }

    protected void drawPath(Canvas canvas, Path path) {
        if (canvas == null || path == null) {
            return;
        }
        canvas.drawPath(path, getPaint());
    }

    @Override
    public String toString() {
        return " getRangeStartPosition = " + getFirstRect() + " , getRangeEndPosition = " + getLastRect();
    }

    public CharPosition getStartPoint() {
        return startPoint;
    }

    /**
     * True only when pageIndex is non-zero and at least one rect exists.
     */
    public boolean hasRange() {
        return !(pageIndex == 0 || rects.size() <= 0);

    }

    /**
     * Adding a listener and the direct notification loop share the lock on listeners.
     */
    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * The throttler is created on the first call and reused. Listeners are called directly under
     * the listeners lock first; only then is the throttler run with its runnable over
     * pendingListeners.
     */
    private void notifyChange() {
        if (notifier == null) {
            notifier = new Throttler(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0, len = pendingListeners.size(); i < len; i++) {
                        ChangeListener listener = pendingListeners.get(i);
                        listener.onChange();
                    }
                }
            }, 0, true);
        }
        synchronized (listeners) {
            for (int i = 0, len = listeners.size(); i < len; i++) {
                ChangeListener listener = listeners.get(i);
                listener.onChange();
            }
        }

        notifier.run();
    }


    public interface ChangeListener {
        void onChange();
    }
}
