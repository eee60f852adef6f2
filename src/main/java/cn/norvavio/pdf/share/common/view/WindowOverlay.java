/*
 * Shows a view as a full-screen overlay window added directly to the WindowManager above a host
 * Window, and removes it again. show builds layout params from the configured focus, touch,
 * clipping and animation settings plus the host window's fullscreen flag, then adds the view.
 * dismiss removes the view and notifies the dismiss listener. The showing flag keeps each call
 * from running twice in a row, and back-key handling through the KeyEvent.Callback methods ends in
 * dismiss when the overlay is cancelable.
 */
package cn.norvavio.pdf.share.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.norvavio.pdf.share.util.WindowFlagUtil;

public class WindowOverlay implements KeyEvent.Callback {
    /**
     * 覆盖物加载视图
     */
    private View contentView;
    /**
     * 关闭侦听器
     */
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * 窗口动画
     */
    private int windowAnimations;
    /**
     * 是否可接收触摸事件
     */
    private boolean touchModal = true;
    /**
     * Flag indicating that the popup will be clipped to the screen.
     */
    private boolean clipToScreen = true;
    /**
     * Window manager.
     */
    private WindowManager windowManager = null;
    /**
     * 窗口位置
     */
    private int gravity = Gravity.NO_GRAVITY;
    /**
     * 是否可取消
     */
    private boolean cancelable = true;
    /**
     * Flag indicating overall visibility.
     */
    private boolean showing;
    /**
     * 是否可获取焦点
     */
    private boolean focusable = false;
    
    /**
     * 构造函数
     *
     * @param context     上下文对象
     * @param contentView 加载视图
     */
    public WindowOverlay(Context context, View contentView) {
        // The content view is not added here; it is attached to the window manager only by show.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.contentView = contentView;
    }
    
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * 设置是否可以截断图层
     *
     * @param clipToScreen 是否截断
     */
    public void setClipToScreen(boolean clipToScreen) {
        this.clipToScreen = clipToScreen;
    }

    /**
     * 是否可见
     *
     * @return 是否可见
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 处理返回键
     */
    public void onBackPressed() {
        // cancelable is true by default and is never changed in this class, so a back press always
        // dismisses.
        if (cancelable) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking the down event lets onKeyUp recognise a completed back press; returning
            // true claims the key.
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key that was tracked from onKeyDown and not canceled counts as a back press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * 设置窗口动画
     *
     * @param windowAnimations 动画资源
     */
    public void setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }

    /**
     * Set whether the overlay receives touch events.
     *
     * @param touchModal flag to set
     */
    public void setTouchModal(boolean touchModal) {
        this.touchModal = touchModal;
    }

    /**
     * 创建窗口的位置和Flag
     *
     * @param window 所在的窗口
     */
    private WindowManager.LayoutParams createLayoutParams(Window window) {
        // Covers the whole screen from offset 0,0 with a translucent format, so content underneath
        // shows through transparent areas.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = gravity;
        p.x = 0;
        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        // Lays the overlay out over the whole screen, including the area behind the host window's
        // decor.
        p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Copies the host window's fullscreen flag so the status bar state stays the same when the
        // overlay appears.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // focusable is false by default, so the overlay normally does not take key focus.
        if (!focusable) {
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (!touchModal) {
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (!clipToScreen) {
            p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        // windowAnimations defaults to 0; the value is copied only when it differs from the fresh
        // params' value.
        if (windowAnimations != p.windowAnimations) {
            p.windowAnimations = windowAnimations;
        }
        return p;
    }

    /**
     * 显示窗口覆盖物
     *
     * @param window 所在的窗口
     */
    public void show(Window window) {
        // The guard makes repeated show calls do nothing while the overlay is up.
        if (!isShowing()) {
            showing = true;
            WindowManager.LayoutParams p = createLayoutParams(window);
            // From KitKat on, the view does not fit system windows; from Ice Cream Sandwich up to
            // KitKat it does; earlier versions leave the setting unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentView.setFitsSystemWindows(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                contentView.setFitsSystemWindows(true);
            }
            WindowFlagUtil.setLightStatusBar(contentView);
            // Both helper calls run before addView, so the window is created with the params as
            // they leave.
            WindowFlagUtil.applyWindowFlags(p, window);
            windowManager.addView(contentView, p);
        }
    }

    /**
     * 隐藏覆盖层
     */
    public void dismiss() {
        if (isShowing()) {
            showing = false;
            // Removed at once rather than on the next frame, and before the listener runs.
            windowManager.removeViewImmediate(contentView);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
