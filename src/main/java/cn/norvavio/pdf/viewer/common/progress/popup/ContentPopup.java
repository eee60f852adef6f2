/*
 * Shows a content view as a separate full-screen, translucent, non-focusable window, attached by
 * the window token of the reader's content frame. The showing flag records that a show was
 * requested, and the added flag records that the window manager actually holds the view. If the
 * frame is not yet attached, show stores a pending add and registers an attach listener, which
 * posts that add once the frame attaches. dismiss cancels any pending work, removes the view if it
 * was added, and calls the dismiss listener only in that case.
 */
package cn.norvavio.pdf.viewer.common.progress.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.WindowFlagUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout.AttachListener;

public class ContentPopup {
    private PDFFrameLayout frameLayout;
    private Window window;
    private View contentView;
    private WindowManager windowManager;
    private boolean added;
    private boolean showing;
    private DismissListener dismissListener;
    private Runnable pendingShow = null;
    /**
     * The add is posted to the main handler rather than run inside the frame's attach callback.
     * The listener then unregisters itself.
     */
    private AttachListener attachListener = new AttachListener() {

        @Override
        public void onViewAttachedToWindow(View view) {
            if (pendingShow != null) {
                MainThreadHandler.getInstance().post(pendingShow);
            }
            frameLayout.removeAttachListener(attachListener);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    private boolean isFrameAttached() {
        return frameLayout.getHandler() != null;
    }

    private void addToWindow() {
        // Needs the frame's window token, so it is called only once the frame is attached. The
        // added flag is set only after addView returns.
        windowManager.addView(contentView, createLayoutParams(frameLayout.getWindowToken(), window));
        added = true;
    }

    private LayoutParams createLayoutParams(IBinder token, Window window) {
        LayoutParams lp = new LayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = this.computeFlags(lp.flags, window);
        // TYPE_APPLICATION_ATTACHED_DIALOG
        lp.type = 1003;
        lp.token = token;

        // Runs after the flags are assigned, so the adjustments made here are not overwritten by
        // computeFlags.
        WindowFlagUtil.applyWindowFlags(lp, window);
        WindowFlagUtil.setLightStatusBar(contentView);

        return lp;
    }

    /**
     * The incoming flags are not used. The result is always NOT_FOCUSABLE, LAYOUT_IN_SCREEN and
     * LAYOUT_INSET_DECOR, with FLAG_FULLSCREEN added only when the host window already has it.
     */
    private int computeFlags(int flags, Window window) {
        int wflag = window.getAttributes().flags;
        return (wflag & LayoutParams.FLAG_FULLSCREEN) != 0 ?
                LayoutParams.FLAG_NOT_FOCUSABLE |
                        LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        LayoutParams.FLAG_FULLSCREEN |
                        LayoutParams.FLAG_LAYOUT_INSET_DECOR :
                LayoutParams.FLAG_NOT_FOCUSABLE |
                        LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        LayoutParams.FLAG_LAYOUT_INSET_DECOR;
    }

    public ContentPopup(BasePDFReader reader) {
        window = reader.getWindow();
        // The cast assumes the reader's content view is a PDFFrameLayout, and it fails with a
        // ClassCastException otherwise.
        frameLayout = (PDFFrameLayout)reader.getReaderController().getContentView();
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // A null view keeps the previous window manager.
        if (contentView != null) {
            windowManager = (WindowManager)contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (contentView == null) {
            throw new RuntimeException("ContentView is NULL, please set contentView before show it.");
        }

        if (isShowing()) {
            return;
        }

        // When the frame is already attached, the view is added at once and any stale pending add
        // is cleared.
        if (isFrameAttached()) {
            pendingShow = null;
            addToWindow();
        } else {
            pendingShow = new Runnable() {
                @Override
                public void run() {
                    addToWindow();
                }
            };
            frameLayout.addAttachListener(attachListener);
        }

        // Set even when the add is deferred, so a second show() returns early instead of queuing
        // another add.
        showing = true;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }

        if (pendingShow != null) {
            // Cancels a pending add that was posted after attach but has not run yet.
            MainThreadHandler.getInstance().removeCallback(pendingShow);
            pendingShow = null;
        }

        // If the frame is still detached, unregistering the listener stops a later attach from
        // adding the view.
        if (!this.isFrameAttached()) {
            pendingShow = null;
            frameLayout.removeAttachListener(attachListener);
        }

        if (added) {
            windowManager.removeViewImmediate(contentView);
            added = false;

            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }

        showing = false;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
