/*
 * Process-wide holder of the reader's view and focus rectangles, which broadcasts each real change
 * to registered listeners with the old and new values. getInstance creates it lazily. onDetach
 * tears it down and clears the singleton, so the next getInstance builds a fresh one with new
 * listener lists. Each setter first compares the incoming edges and returns without notifying when
 * nothing moved; otherwise it copies the old value into a scratch rectangle, stores the new one
 * and dispatches. Focus updates also arrive from DrawWindowManager through an internal listener
 * registered in the constructor.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.Rect;
import android.graphics.RectF;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawListener;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;

import java.util.Vector;

public class ReaderRectManager extends ReaderComponent implements RenderListener, RectFChangeListener, RectChangeListener, RectFUpdateListener {
    private static ReaderRectManager instance;

    /**
     * Starts as the full screen size from ScreenInfo; viewRect, by contrast, starts empty.
     */
    private RectF viewRectF = new RectF();
    private Rect viewRect = new Rect();

    private RectF focusRectF = new RectF();
    /**
     * Reused as scratch space holding the previous viewRect during setViewRect, so its contents
     * are whatever the last view change left.
     */
    private Rect focusRect = new Rect();


    /**
     * Scratch holder for the previous float rectangle; listeners get this shared object as
     * oldRectF and must copy it if they keep it past the callback.
     */
    private RectF tempRectF = new RectF();

    private Vector<RenderListener> renderListeners = new Vector<>();
    private Vector<RectFChangeListener> rectFListeners = new Vector<>();
    private Vector<RectChangeListener> rectListeners = new Vector<>();
    private Vector<RectFUpdateListener> rectFUpdateListeners = new Vector<>();

    /**
     * synchronized so that concurrent first calls cannot create two instances; after onDetach the
     * next call creates a new one.
     */
    public static synchronized ReaderRectManager getInstance() {
        if (instance == null) instance = new ReaderRectManager();
        return instance;
    }

    private ReaderRectManager() {
        new RectF();
        viewRectF.set(0, 0, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
        // drawWindowListener is a field initialiser, which Java runs before this constructor body,
        // so it is already non-null when registered.
        DrawWindowManager.getInstance().addListener(drawWindowListener);
    }


    //绘制窗口变化时，用其第一个矩形更新焦点矩形
    private DrawListener drawWindowListener = new DrawListener() {

        @Override
        public void onDrawChanged(int pageIndex, RectF oldDrawWindowRect, RectF newDrawWindowRect) {
            // Takes the focus from oldDrawWindowRect; pageIndex and newDrawWindowRect are not
            // read.
            setFocusRectF(oldDrawWindowRect.left, oldDrawWindowRect.top, oldDrawWindowRect.right, oldDrawWindowRect.bottom);
        }
    };

    public static boolean rectFEquals(RectF rectF, float left, float top, float right, float bottom) {
        // Edges within 1e-6 count as equal, so 10.0000005 against 10 is no change and sends no
        // event.
        return Math.abs(rectF.left - left) <= 1e-6f
                && Math.abs(rectF.top - top) <= 1e-6f
                && Math.abs(rectF.right - right) <= 1e-6f
                && Math.abs(rectF.bottom - bottom) <= 1e-6f;
    }

    public static boolean rectEquals(Rect rect, int left, int top, int right, int bottom) {
        return rect.left == left
                && rect.top == top
                && rect.right == right
                && rect.bottom == bottom;
    }

    public void setViewRectF(float left, float top, float right, float bottom) {
        if (rectFEquals(viewRectF, left, top, right, bottom)) {
            return;
        }
        // The old value must be copied before viewRectF is overwritten, because listeners receive
        // both.
        tempRectF.set(viewRectF);
        viewRectF.set(left, top, right, bottom);
        onRectFChanged(tempRectF, viewRectF);
    }

    public void setViewSize(int width, int height) {
        // Sets right and bottom to width and height without touching left and top, and without
        // notifying listeners; with left 0 and top 0, setViewSize(800, 1200) gives 0,0,800,1200.
        viewRectF.set(viewRectF.left, viewRectF.top, width, height);
    }

    public void setViewRect(int left, int top, int right, int bottom) {
        if (rectEquals(viewRect, left, top, right, bottom)) {
            return;
        }
        // focusRect is borrowed to keep the old viewRect for listeners; moving from 0,0,100,100 to
        // 0,0,200,100 calls them with focusRect 0,0,100,100 and viewRect 0,0,200,100.
        focusRect.set(viewRect);
        viewRect.set(left, top, right, bottom);
        onRectChanged(focusRect, viewRect);
    }

    /**
     * Returns the live object; callers that mutate it bypass change detection and notification.
     */
    public RectF getFocusRectF() {
        return focusRectF;
    }

    public RectF getViewRectF() {
        return viewRectF;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    public void setFocusRectF(float left, float top, float right, float bottom) {
        if (rectFEquals(focusRectF, left, top, right, bottom)) {
            return;
        }
        tempRectF.set(focusRectF);
        focusRectF.set(left, top, right, bottom);
        // Focus changes go to the update listeners, not to rectFListeners.
        onRectFUpdated(tempRectF, focusRectF);
    }

    @Override
    protected void onDetach() {
        // Clearing instance lets getInstance create a new manager; this one also unregisters from
        // DrawWindowManager so it gets no further focus updates.
        instance = null;
        DrawWindowManager.getInstance().removeListener(drawWindowListener);
        renderListeners.clear();
        rectFListeners.clear();
        rectListeners.clear();
        rectFUpdateListeners.clear();
    }

    public void removeRectFListener(RectFChangeListener rectFChangeListener) {
        rectFListeners.remove(rectFChangeListener);
    }

    public void addRectFListener(RectFChangeListener rectFChangeListener) {
        rectFListeners.add(rectFChangeListener);
    }

    public void removeRectListener(RectChangeListener rectChangeListener) {
        rectListeners.remove(rectChangeListener);
    }

    public void addRectListener(RectChangeListener rectChangeListener) {
        rectListeners.add(rectChangeListener);
    }

    @Override
    public void onRectChanged(Rect oldRect, Rect newRect) {
        // Each Vector call is synchronized but this for-each is not, so a listener that adds or
        // removes a listener during the callback makes the iterator throw
        // ConcurrentModificationException.
        for (RectChangeListener listener : rectListeners) {
            listener.onRectChanged(oldRect, newRect);
        }
    }

    @Override
    public void onRectFChanged(RectF oldRectF, RectF newRectF) {
        for (RectFChangeListener listener : rectFListeners) {
            listener.onRectFChanged(oldRectF, newRectF);
        }
    }

    @Override
    public void onRectFUpdated(RectF oldRectF, RectF newRectF) {
        for (RectFUpdateListener listener : rectFUpdateListeners) {
            listener.onRectFUpdated(oldRectF, newRectF);
        }
    }
}
