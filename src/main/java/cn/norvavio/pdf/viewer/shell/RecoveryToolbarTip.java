/*
 * Shows a tip bubble in a toolbar container at most once. schedule checks canShow and then posts a
 * TipShowTask on the main thread with a one-second delay. When the task runs, it builds and
 * attaches a tip only if the container has not been garbage collected. attachView sets the static
 * shown flag, which nothing here clears, so later schedule calls do nothing. It also closes the
 * tip after four seconds or when the close button is tapped.
 */
package cn.norvavio.pdf.viewer.shell;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.binding.CloseButtonBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.lang.ref.WeakReference;

/**
 * 恢复工具栏提示气泡
 */

public class RecoveryToolbarTip extends FloatingPanel implements Runnable {

    private static boolean shown;

    private CloseButtonBinding binding;
    private static TipShowTask pendingTask;

    public RecoveryToolbarTip(LinearLayout parent) {
        super(parent);
    }

    public static void schedule(LinearLayout parent) {
        if (canShow()) {
            MainThreadHandler.getInstance().removeCallback(pendingTask);
            pendingTask = new TipShowTask(parent);
            MainThreadHandler.getInstance().postDelayed(pendingTask, 1000L);
            pendingTask = null;
        }

    }

    /**
     * Both the once-only flag and an unlocked document session must hold; otherwise schedule posts
     * nothing.
     */
    public static boolean canShow() {
        return !shown && DocumentSession.getInstance().isUnlocked();
    }

    @Override
    public void attachView() {
        super.attachView();
        // The flag is set on attach, not when the tip is scheduled, so canShow stays true during
        // the one-second delay.
        shown = true;
        // The tip is its own Runnable: run dismisses it 4000 ms after attach, and the close button
        // dismisses it sooner.
        MainThreadHandler.getInstance().postDelayed(this, 4000L);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    @Override
    public void run() {
        dismiss(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout parent) {
        final View contentView = inflater.inflate(R.layout.pdf_toolbar_recovery_layout, parent, false);
        // binding is the only route attachView has to the close button, so it is kept here.
        binding = DataBindingUtil.bind(contentView);
        return contentView;
    }

    /**
     * 用于提示气泡在View attach后一段时间再展示
     */
    static class TipShowTask implements Runnable {
        /**
         * The weak reference lets the container be garbage collected while the task waits; run
         * then does nothing.
         */
        WeakReference<LinearLayout> tipView;

        public TipShowTask(LinearLayout parent) {
            this.tipView = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            if (tipView != null && tipView.get() != null) {
                RecoveryToolbarTip tip = new RecoveryToolbarTip(tipView.get());
                tip.attachView();
            }
        }
    }

}
