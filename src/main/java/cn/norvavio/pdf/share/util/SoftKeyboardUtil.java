/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and watches layout
 * changes to report the keyboard height. The manager is looked up from each call's context and
 * kept in a static field, which is returned when a null context is passed. KeyboardHeightObserver
 * registers as a global layout listener on the activity's content view and debounces layout passes
 * by 100 ms. It compares the view height with the visible display frame to report "shown" with a
 * height, or "hidden". Calling release unregisters it.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cn.norvavio.pdf.share.ShareInitializer;

/**
 * Soft Keyboard util
 */
public class SoftKeyboardUtil {

    static {
        // This static block runs once, when the class is first loaded and before any of its
        // methods.
        ShareInitializer.init();
    }

    /**
     * It holds the last manager looked up. getInputMethodManager returns it when called with a
     * null context.
     */
    private static InputMethodManager inputMethodManager = null;

    /**
     * ResultReceiver that runs the pending action shortly after a result is received
     */
    final static class SoftKeyboardResultReceiver extends ResultReceiver {

        /** pending runnable run it when result received */
        private Runnable pendingAction;
        /** creator's thread handler */
        Handler handler;

        /**
         * Any result code schedules the pending action 100 ms later through handler, and nothing
         * runs if no action is set.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // run the pending action after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                }
            }, 100L);
        }

        protected SoftKeyboardResultReceiver() {
            // With no handler, ResultReceiver calls onReceiveResult directly on the thread that
            // delivers the result. The delayed post moves the action onto handler's thread.
            super((Handler) null);
        }
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        // A null context returns whatever manager was cached last, which is null if none was ever
        // looked up.
        if (context == null) {
            return inputMethodManager;
        }
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    public static boolean showKeyboard(final View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = getInputMethodManager(view.getContext());
        // showSoftInput acts on a focused view, so focus is requested first.
        if (!view.isFocused()) {
            view.requestFocus();
        }
        // Returns false when no manager is available or the system declines to show the keyboard.
        return imm != null && imm.showSoftInput(view, 0);
    }

    public static boolean hideKeyboard(final View view) {
        if (view == null) {
            return false;
        }
        // The window token is null for a view not attached to a window. No result receiver is
        // passed.
        return hideSoftInput(view.getContext(), view.getWindowToken(), null);
    }

    public static void toggleKeyboard(final View view) {
        if (view == null) {
            return;
        }
        SoftKeyboardUtil.toggleKeyboard(view.getContext());
    }

    public static boolean hideSoftInput(Context context, IBinder binder, ResultReceiver resultReceiver) {
        InputMethodManager imm = getInputMethodManager(context);
        // HIDE_NOT_ALWAYS asks the system to hide the keyboard only if the user did not explicitly
        // force it open.
        return null != imm && imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
    }

    public static void toggleKeyboard(final Context context) {
        final InputMethodManager imm = getInputMethodManager(context);
        // Toggling uses no show flags and the HIDE_NOT_ALWAYS hide flag, so a forced keyboard is
        // left alone.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * This starts at 0, so a first check that finds no keyboard reports nothing.
         */
        int lastHeight;
        /**
         * Heights at or below the navigation bar height count as hidden, so the bar alone is not
         * reported as a keyboard.
         */
        int threshold;
        private KeyboardHeightListener listener;
        private View contentView;

        /**
         * checks the keyboard height once the layout has settled
         */
        private Runnable layoutCheck = new Runnable() {
            @Override
            public void run() {
                checkKeyboardHeight();
            }
        };

        private KeyboardHeightObserver(Activity activity) {
            // android.R.id.content is the activity's content container inside the decor view.
            contentView = ((ViewGroup) activity.getWindow().getDecorView()).findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            threshold = DisplayUtils.getNavigationBarHeight(contentView.getContext());
        }

        private void checkKeyboardHeight() {
            if (listener == null) {
                return;
            }

            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // Example: a content height of 2000 with a visible frame bottom of 1200 gives 800.
            // With a threshold of 120, that reports shown(800).
            int height = contentView.getHeight() - rect.bottom;

            // Only changes are reported, so repeated layouts at the same height produce no
            // callback.
            if (lastHeight == height) {
                return;
            }

            lastHeight = height;
            if (lastHeight <= threshold) {
                listener.onKeyboardHidden();
            } else {
                listener.onKeyboardShown(height);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (listener == null) {
                return;
            }

            // Removing the pending check first means a burst of layout passes yields one check,
            // 100 ms after the last one.
            contentView.removeCallbacks(layoutCheck);
            // wait for the layout to settle
            contentView.postDelayed(layoutCheck, 100);
        }

        private void setListener(KeyboardHeightListener listener) {
            this.listener = listener;
        }

        public void release() {
            if (contentView != null) {
                // A check already posted still runs, but it returns at once because the listener
                // is cleared below.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            this.listener = null;
        }

        /**
         * The constructor registers the layout listener, and the listener is set right after,
         * before any posted check can run.
         */
        public static KeyboardHeightObserver attach(Activity activity, KeyboardHeightListener listener) {
            KeyboardHeightObserver keyboard = new KeyboardHeightObserver(activity);
            keyboard.setListener(listener);
            return keyboard;
        }

        public interface KeyboardHeightListener {

            /**
             * tell when keyboard showed
             * @param height height of keyboard
             */
            void onKeyboardShown(int height);

            /**
             * tell when keyboard hidden
             */
            void onKeyboardHidden();
        }
    }
}
