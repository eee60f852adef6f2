/*
 * The on-screen PDF view. On creation it registers itself with ReaderComponents and listens to
 * DrawWindow changes, and it filters touches before they reach the scrolling parent class. Each
 * event is copied and shifted into content coordinates, and downs are rejected when touch is
 * disabled or the down lands at or above the content top. Controller views then get the first
 * chance at the event, and the parent class's dispatch runs only for gestures that the controllers
 * did not claim at their down. When a resizable window changes size, it updates DisplaySize and
 * the viewport and requests a new layout.
 */
package cn.norvavio.pdf.reader.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindow;
import cn.norvavio.pdf.reader.reader.controller.drawwindow.DrawWindowListener;
import cn.norvavio.pdf.reader.ui.outline.OutlineDataManager;
import cn.norvavio.pdf.share.DisplaySize;
import cn.norvavio.pdf.share.util.DeviceUtil;

public class PDFRenderView extends PDFRenderView_NestedScrollingChild {

    private long lastRenderTime = -1;

    private boolean fastScrollBarShowing = false;

    private boolean touchDisabled = false;

    /**
     * Decided at each DOWN or POINTER_DOWN, where it is true only if the controllers did not take
     * that event; it is set to false when the controllers take over mid-gesture and stays false
     * until the next down.
     */
    private boolean nativeTouchAllowed;

    /**
     * True while the controllers consume an event that does not end the gesture (neither UP nor
     * CANCEL).
     */
    private boolean consumingTouch;

    /**
     * One buffer is reused, so getLocInWindow returns the same array each call and callers must
     * copy values they keep.
     */
    private int[] locInWindowBuffer = new int[2];

    public PDFRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerListeners();
    }

    public PDFRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    private void registerListeners() {
        // Runs from both constructors, so every instance registers itself as the render view and
        // adds its draw window listener; destroy removes the listener.
        ReaderComponents.getInstance().setRenderView(this);
        DrawWindow.getInstance().addListener(drawWindowListener);
    }

    @Override
    public void destroy() {
        // The DrawWindow listener is removed after the parent class's teardown, which ends the
        // registration made in the constructor.
        super.destroy();
        DrawWindow.getInstance().removeListener(drawWindowListener);
    }

    /**
     * disable touch event.background touch event can go through.
     *
     * @param disable if disable touch event
     */
    public void setDisableTouch(boolean disable) {
        // Only checked on ACTION_DOWN, so a gesture already under way keeps being delivered.
        touchDisabled = disable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        boolean down = action == MotionEvent.ACTION_DOWN;
        boolean up = action == MotionEvent.ACTION_UP;
        boolean cancel = action == MotionEvent.ACTION_CANCEL;

        /*
         * 将 event 坐标转换到render和controller view所在的坐标系，
         * 此时需要判断触摸down时的位置合法性，如果无效，则直接回收触摸事件
         */
        MotionEvent adjEvent = MotionEvent.obtain(ev);
        // Example: paddingTop 50 and raw y 30 give adjusted y -20, so the down is refused; the
        // copy is recycled first because obtain allocated it.
        adjEvent.offsetLocation(-getPaddingLeft(), -getPaddingTop());
        if (down && (touchDisabled || adjEvent.getY() <= 0)) {
            adjEvent.recycle();
            return false;
        }

        boolean ctrlConsumeEvent = false;
        boolean nativeConsumeEvent = false;

        // Controllers see touches only once the outline data is ready, and until then every event
        // goes to native handling.
        if ((OutlineDataManager.getInstance().isReady())
                && getControllerViews() != null && getControllerViews().handleTouchEvent(adjEvent)) {
            ctrlConsumeEvent = true;
        }

        // The previous permission is kept so that a controller taking over mid-gesture can tell
        // whether native handling has to be cancelled.
        boolean nativeWasAllowed = nativeTouchAllowed;
        if (down || action == MotionEvent.ACTION_POINTER_DOWN) {
            nativeTouchAllowed = !ctrlConsumeEvent;
        }

        consumingTouch = !cancel && !up && ctrlConsumeEvent;

        //恢复坐标系
        adjEvent.offsetLocation(getPaddingLeft(), getPaddingTop());

        // The coordinates were restored just above, so the parent class receives the event in this
        // view's own coordinates.
        if (!ctrlConsumeEvent && nativeTouchAllowed) {
            nativeConsumeEvent = super.dispatchTouchEvent(adjEvent);
        }

        if (ctrlConsumeEvent) {
            // Example: a down the controllers ignore lets native handling start; if a later move
            // is consumed by the controllers, native handling gets one synthetic CANCEL and
            // nothing more until the next down.
            if (!down && nativeWasAllowed) {
                nativeTouchAllowed = false;
                adjEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(adjEvent);
            }
        }

        // Every path that reaches here recycles the copy exactly once.
        adjEvent.recycle();
        return ctrlConsumeEvent || nativeConsumeEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false until changeMode has created a UiGesture.
        return uiGesture != null && uiGesture.handleTouchEvent(event);
    }

    /**
     * Renders the current viewport into a new RGB_565 bitmap the size of this view; a zero width
     * or height makes createBitmap throw.
     */
    public Bitmap getScreenshort() {
        Bitmap sc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas screenCanvas = new Canvas(sc);
        drawContent(screenCanvas, ViewportManager.getInstance().getViewBounds());
        return sc;
    }

    public int[] getLocInWindow() {
        getLocationInWindow(locInWindowBuffer);
        return locInWindowBuffer;
    }

    public boolean isFastScrollBarShowing() {
        return fastScrollBarShowing;
    }

    public void setFastScrollBarShowing(boolean fastScrollBarShowing) {
        this.fastScrollBarShowing = fastScrollBarShowing;
    }

    /**
     * Acts only on resizable windows, when the window rect differs from DisplaySize. The new size
     * is stored truncated to int, and the viewport hears of it only while DisplaySize.needsUpdate
     * is set, which is then cleared.
     */
    private DrawWindowListener drawWindowListener = new DrawWindowListener() {
        @Override
        public void onDrawWindowChanged(int n, RectF leftRect, RectF rightRect) {
            if (DeviceUtil.isResizableWindow()) {
                RectF rect = DrawWindow.getInstance().getWindowRect();
                if (rect.width() != DisplaySize.getWidth() || rect.height() != DisplaySize.getHeight()) {
                    DisplaySize.setWidth((int) rect.width());
                    DisplaySize.setHeight((int) rect.height());
                    if (DisplaySize.needsUpdate) {
                        ViewportManager.getInstance().setScreenSize(DisplaySize.getWidth(),
                                DisplaySize.getHeight());
                        DisplaySize.needsUpdate = false;
                    }
                    requestLayout();
                }
            }
        }
    };

}
