/*
 * A CoordinatorLayout that passes attach and detach events to registered listeners, lets one
 * listener take over window insets, and runs a one-shot task after the next draw of its children.
 * On every size change it checks whether the keyboard is shown and notifies visibility listeners
 * only when that state flips. Attach listeners are kept in a copy-on-write list, so a listener can
 * unregister itself from inside its own callback.
 */
package cn.norvavio.pdf.viewer.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cn.norvavio.pdf.share.util.DisplayUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFFrameLayout extends CoordinatorLayout {
    public interface AttachListener {
        void onViewAttachedToWindow(View frameLayout);
        
        void onViewDetachedFromWindow(View frameLayout);
    }

    /**
     * Returning true consumes the insets, and the default inset padding is then skipped.
     */
    public interface InsetsListener {
        boolean onApplyInsets(View view, Rect rect);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private ArrayList<VisibilityListener> visibilityListeners;
    /**
     * Starts false, so the first size change that reports a shown keyboard triggers a
     * notification.
     */
    private boolean visible = false;
    private boolean drawn = false;

    /**
     * Runs at most once: it is cleared right after it runs in dispatchDraw.
     */
    private Runnable drawRunnable = null;
    private InsetsListener insetsListener;
    private CopyOnWriteArrayList<AttachListener> attachListeners;


    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Notifies only on a real change. For example, two size changes that both report the keyboard
     * as shown produce one notification.
     */
    private void dispatchVisibility(boolean visible) {
        if (this.visible == visible) {
            return;
        }

        this.visible = visible;
        if (visibilityListeners == null) {
            return;
        }

        int count = visibilityListeners.size();

        for (int i = 0; i < count; ++i) {
            visibilityListeners.get(i).onVisibilityChanged(this.visible);
        }
    }

    public void removeAttachListener(AttachListener attachListener) {
        if (attachListeners == null) return;

        attachListeners.remove(attachListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The drawn flag is set on the first draw and never reset afterwards.
        if (!drawn) {
            drawn = true;
        }

        // The task runs after the children have been drawn. Clearing it afterwards means a second
        // frame does not run it again.
        super.dispatchDraw(canvas);
        if (drawRunnable != null) {
            drawRunnable.run();
            drawRunnable = null;
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // When the custom listener declines, super applies the insets as padding. The top padding
        // is then forced to 0, while left, right and bottom are kept.
        if (insetsListener != null && insetsListener.onApplyInsets(this, insets)) {
            return true;
        } else {
            boolean ret = super.fitSystemWindows(insets);
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            return ret;
        }
    }

    @Override
    public boolean isAttachedToWindow() {
        // A non-null handler is taken to mean the view is attached, the same test ContentPopup
        // uses before adding its window.
        return getHandler() != null;
    }

    @Override
    public void onAttachedToWindow() {
        // Listeners are called after the superclass has finished its attach work.
        super.onAttachedToWindow();
        if (attachListeners != null && attachListeners.size() > 0) {
            for (AttachListener attachListener : attachListeners) {
                attachListener.onViewAttachedToWindow(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListeners != null && attachListeners.size() > 0) {
            for (AttachListener attachListener : attachListeners) {
                attachListener.onViewDetachedFromWindow(this);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The keyboard state is evaluated before super handles the new size.
        dispatchVisibility(DisplayUtils.isKeyboardShown(this, getContext()));
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCustomOnApplyWindowInsetsListener(InsetsListener listener) {
        insetsListener = listener;
    }

    /**
     * Replaces any task still waiting for a draw, and passing null cancels it.
     */
    public void setRunnableWhenDraw(Runnable runnable) {
        drawRunnable = runnable;
    }

    /**
     * The list is created lazily. Adding the same listener twice means it is called twice.
     */
    public void addAttachListener(AttachListener attachListener) {
        if (attachListeners == null) {
            attachListeners = new CopyOnWriteArrayList<>();
        }

        attachListeners.add(attachListener);
    }
}
