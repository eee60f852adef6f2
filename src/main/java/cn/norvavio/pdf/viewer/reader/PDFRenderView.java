/*
 * Render view that offers each touch first to the page controllers and passes it to the normal
 * view dispatch only while they decline. It also follows the shared draw window so the stored
 * screen size tracks the visible area. Each instance registers with the draw window manager in its
 * constructor and stays registered until clearDrawWindow is called. It also renders a bitmap
 * snapshot of the content and keeps flags for disabling touch and for the fast scroll bar.
 */
package cn.norvavio.pdf.viewer.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.viewer.gesture.GestureDispatch;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawListener;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;

public class PDFRenderView extends PDFRenderView_NestedScrollingChild {

    private boolean fastScrollBarShowing = false;
    private boolean disableTouch = false;
    /**
     * True while the view's own dispatch owns the current gesture; it is decided at each down or
     * pointer down.
     */
    private boolean intercepting;
    private int[] locationBuffer = new int[2];

    public PDFRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerDrawListener();
    }

    public PDFRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerDrawListener();
    }

    /**
     * Stops following the draw window, when the document is closed.
     */
    public void clearDrawWindow() {
        DrawWindowManager.getInstance().removeListener(drawWindowListener);
    }

    private void registerDrawListener() {
        DrawWindowManager.getInstance().addListener(drawWindowListener);
    }

    private DrawListener drawWindowListener = new DrawListener() {
        @Override
        public void onDrawChanged(int pageIndex, RectF rectF1, final RectF rectF2) {
            if (DeviceUtil.isAtLeastNougat()) {
                // 窗口大小变化时重新设置view宽高
                final RectF newRectF = DrawWindowManager.getInstance().getVisibleRect();
                // The float size is compared with the stored integer pixels, and the new size is
                // truncated to int when stored.
                if (newRectF.width() != ScreenInfo.getWidthPx() || newRectF.height() != ScreenInfo.getHeightPx()) {
                    ScreenInfo.setWidthPx((int) newRectF.width());
                    ScreenInfo.setHeightPx((int) newRectF.height());
                    // The rect manager gets the new size only while isReady is set, and the flag
                    // is cleared after use, so a later change does not reach it until the flag is
                    // set again.
                    if (ScreenInfo.isReady) {
                        ReaderRectManager.getInstance().setViewSize(ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
                        ScreenInfo.isReady = false;
                    }
                    requestLayout();
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDown = ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        // The work is done on a copy shifted by the padding, so controllers and the y check see
        // content coordinates. The copy is shifted back before the view's own dispatch and is
        // recycled on every path.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-getPaddingLeft(), -getPaddingTop());
        //禁用触摸或按下位置不在内容区内时不处理down事件
        if (isDown && (disableTouch || event.getY() <= 0)) {
            event.recycle();
            return false;
        }
        boolean controllersHandle = getControllerViews() != null ? getControllerViews().onTouchMove(event) : false;
        boolean wasIntercepting = intercepting;
        if (isDown || ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Ownership is decided at gesture start: if the controllers decline a down, the view's
            // own dispatch takes the gesture.
            intercepting = !controllersHandle;
        }
        boolean result;
        event.offsetLocation(getPaddingLeft(), getPaddingTop());
        if (!controllersHandle && intercepting) {
            result = super.dispatchTouchEvent(event);
        } else {
            result = false;
        }
        // If the controllers claim a later event while the view owned the gesture, the view is
        // sent a cancel and loses the gesture until the next down or pointer down. For example, a
        // declined down followed by an accepted move sends a cancel to super, and the move returns
        // true.
        if (controllersHandle && !isDown && wasIntercepting) {
            intercepting = false;
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
        }
        event.recycle();
        result = controllersHandle || result;
        return result;
    }

    public boolean isFastScrollBarShowing() {

        return fastScrollBarShowing;
    }

    public int[] getLocInWindow() {
        // Fills and returns the same array each time, so a caller that keeps it sees it
        // overwritten by the next call.
        getLocationInWindow(locationBuffer);
        return locationBuffer;
    }

    /**
     * 获取截屏
     */
    public Bitmap getScreenshort() {
        // The view must be laid out first, because Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawContent(canvas, ReaderRectManager.getInstance().getViewRect());
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureDispatch gestureDispatch = getGestureDispatch();
        if (gestureDispatch != null) {
            return gestureDispatch.onTouchEvent(event);
        }
        return false;
    }

    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    public void setFastScrollBarShowing(boolean fastScrollBarShowing) {
        this.fastScrollBarShowing = fastScrollBarShowing;
    }
}
