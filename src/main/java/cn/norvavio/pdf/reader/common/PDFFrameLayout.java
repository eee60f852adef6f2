/*
 * A CoordinatorLayout that re-reads night mode on each size change and tells its night-mode
 * listeners when the value flips, runs a one-shot callback after the next child draw, passes
 * window attach and detach events to registered listeners, and lets an optional insets listener
 * take over system-window inset handling. Without that listener, default inset fitting applies and
 * the top padding is then reset to zero. The listener lists are created lazily, so every path that
 * reads them checks for null first.
 */
package cn.norvavio.pdf.reader.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cn.norvavio.pdf.share.util.ScreenUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFFrameLayout extends CoordinatorLayout {
    /**
     * Starts false, so updateNightMode notifies listeners only once a size change first reports
     * night mode on.
     */
    private boolean nightMode = false;
    //白天黑夜模式监听
    private ArrayList<NightModeListener> nightModeListeners;

    private boolean drawn = false;
    /**
     * One-shot: dispatchDraw runs it after the children are drawn and then clears it, and a second
     * setRunnableWhenDraw before a draw replaces a pending one.
     */
    private Runnable drawCallback = null;

    private boolean paddingEnabled = true;

    /**
     * A copy-on-write list lets a listener remove itself inside onAttached or onDetached, because
     * the loops walk a snapshot and cannot throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AttachListener> attachListeners;

    private InsetsListener insetsListener;

    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change, such as a rotation or a window resize, re-reads night mode, but
        // listeners hear of it only when it differs from the stored value.
        updateNightMode(ScreenUtil.isNightMode(this, getContext()));
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Compares the new value with the stored one and, only on a change, stores it and then calls
     * each listener in list order with the new value; a null list means nobody is told.
     */
    private void updateNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            if (nightModeListeners != null) {
                int size = nightModeListeners.size();
                for (int i = 0; i < size; i++) {
                    NightModeListener listener = nightModeListeners.get(i);
                    listener.onNightModeChanged(this.nightMode);
                }
            }
        }
    }

    /**
     * The runnable runs on the UI thread right after the next dispatchDraw and is then dropped.
     */
    public void setRunnableWhenDraw(Runnable runnable) {
        this.drawCallback = runnable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!drawn) {
            drawn = true;
        }
        super.dispatchDraw(canvas);
        if (drawCallback != null) {
            drawCallback.run();
            // The callback is cleared after it runs, so a runnable that sets a new callback from
            // inside run() has that new one overwritten here.
            drawCallback = null;
        }
    }

    @Override
    public boolean isAttachedToWindow() {
        // Being attached is judged by having a Handler, which a View gets from its window while it
        // is attached.
        return getHandler() != null;
    }

    /**
     * The list is created on first use, and duplicates are kept, so a listener added twice is
     * called twice per event.
     */
    public void addAttachListener(AttachListener listener) {
        if (attachListeners == null) {
            attachListeners = new CopyOnWriteArrayList<>();
        }
        attachListeners.add(listener);
    }

    /**
     * Removes one occurrence; it does nothing if no listener was ever added.
     */
    public void removeAttachListener(AttachListener listener) {
        if (attachListeners != null) {
            attachListeners.remove(listener);
        }
    }

    public void setCustomOnApplyWindowInsetsListener(InsetsListener listener) {
        insetsListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each listener gets this view after super has finished the attach work.
        if (attachListeners != null && attachListeners.size() > 0) {
            for (AttachListener listener : attachListeners) {
                listener.onAttached(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListeners != null && attachListeners.size() > 0) {
            for (AttachListener listener : attachListeners) {
                listener.onDetached(this);
            }
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        boolean b;
        if (insetsListener != null && insetsListener.onApplyInsets(this, insets)) {
            b = true;
        } else {
            b = super.fitSystemWindows(insets);

            //重置顶部Padding跟随状态栏的变化
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }
        return b;
    }

    /**
     * 实现此接口以获得白天黑夜模式变化的通知
     */
    public interface NightModeListener {
        void onNightModeChanged(boolean nightMode);
    }

    public interface AttachListener {
        void onAttached(View view);

        void onDetached(View view);
    }

    /**
     * Return true to claim the insets and skip the default fitting.
     */
    public interface InsetsListener {
        boolean onApplyInsets(View v, Rect systemWindowInsets);
    }
}
