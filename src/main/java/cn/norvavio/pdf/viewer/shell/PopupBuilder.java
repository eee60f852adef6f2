/*
 * Builds a PopupWindow in one step: the nested Builder writes size and content straight into a
 * private PopupBuilder, and build calls createPopupWindow once. The window wraps the given content
 * view, or a view inflated from layoutId when none was given. Options left at -1 or their default
 * flags keep the platform's values. If no size was given, the content's natural size is measured
 * and stored back into width and height. showAsDropDown and dismiss both act on that built window
 * and do nothing before build has run.
 */
package cn.norvavio.pdf.viewer.shell;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 快速创建弹窗类
 */
public class PopupBuilder {
    private PopupWindow popupWindow;
    private View contentView;
    private Context context;

    private int width;
    private int height;
    private boolean focusable = true;
    private boolean outsideTouchable = false;

    private int layoutId = -1;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;

    /**
     * A value of -1 in this and the two mode fields below means "not set", and the window keeps
     * the platform's own value.
     */
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;

    private PopupBuilder(Context context) {
        this.context = context;
    }

    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        // A zero in either dimension makes both dimensions wrap content; for example, setSize(300,
        // 0) gives a wrap-content window, not one 300 pixels wide.
        if (width == 0 || height == 0) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(contentView, width, height);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        // The optional settings are applied before focus, background and outside-touch handling
        // are set below.
        applyOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // measure the wrap-content size of the content
        if (width == 0 || height == 0) {
            // Measuring with no constraints lets the content report its natural size, which
            // replaces the zero width and height; later reads of these fields then see real pixel
            // sizes.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }

    public PopupBuilder showAsDropDown(View anchor, int xOffect, int yOffect) {
        if (null != popupWindow) {
            // On API 24 and up, the popup's height is set to the screen space below the anchor's
            // visible bottom edge; for example, a 1920-pixel-tall display with the anchor ending
            // at 300 gives a popup 1620 pixels tall.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                popupWindow.setHeight(h);
            }
            popupWindow.showAsDropDown(anchor, xOffect, yOffect);
        }
        return this;
    }

    private void applyOptions(PopupWindow popup) {
        popup.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popup.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popup.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popup.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            popup.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popup.setTouchInterceptor(touchListener);
        }
        // Touchability is always applied, unlike the optional settings above, because its default
        // is a plain true.
        popup.setTouchable(touchable);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private PopupBuilder popup;

        public Builder(Context context) {
            popup = new PopupBuilder(context);
        }

        public Builder setSize(int width, int height) {
            this.popup.width = width;
            this.popup.height = height;
            return this;
        }

        public Builder setContentView(View itemView) {
            this.popup.contentView = itemView;
            // Choosing a view resets layoutId, so no layout is inflated in createPopupWindow.
            this.popup.layoutId = -1;
            return this;
        }

        /**
         * build must run before showAsDropDown, because until then popupWindow is null and showing
         * does nothing.
         */
        public PopupBuilder build() {
            this.popup.createPopupWindow();
            return this.popup;
        }
    }
}
