/*
 * Popup that hosts any content view inside a ScrollView and gives that content a rounded,
 * theme-coloured background. It recolours the content's text views for the current theme and sizes
 * itself from the content's measured size. The window takes focus and closes on outside touches.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.MeasuredPopupWindow;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;

public class RoundedPopupWindow extends MeasuredPopupWindow {

    public RoundedPopupWindow(Context context, View content) {
        super(context);
        ScrollView contentView = new ScrollView(context);
        contentView.setBackgroundResource(R.drawable.public_pop_window_bg);
        int cornerRadius = DisplayUtils.dipToPx(context, 4);
        // Eight equal values of 4 dp, so every corner is rounded the same.
        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius};
        DisplayUtils.setRoundRectBackground(content, ThemeManager.getThemeColor(R.styleable.reader_window_background_color), radii);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyTheme(content);
        // A non-null background drawable is what lets outside touches dismiss a PopupWindow on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        contentView.measure(MeasuredPopupWindow.measureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), MeasuredPopupWindow.measureSpec(ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height is capped at the screen height less two status bar heights. With a 1920 px screen
        // and a 72 px status bar the cap is 1776, so 2000 px of content gets 1776 and scrolls
        // inside the ScrollView.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels - DisplayUtils.getStatusBarHeight(context) * 2;
        if (contentView.getMeasuredHeight() > maxHeight) {
            setHeight(maxHeight);
        } else {
            setHeight(contentView.getMeasuredHeight());
        }
        setWidth(contentView.getMeasuredWidth());
    }

    /**
     * Walks the view tree depth first. Every TextView, subclasses included, gets the theme text
     * colour and its own touch background drawable, while other leaf views are left unchanged.
     */
    private void applyTheme(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ThemeManager.getThemeColor(R.styleable.reader_window_text_color));
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), ThemeManager.getTouchBackgroundRes());
            textView.setBackground(drawable);
        } else if (view instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) view;
            int count = groupView.getChildCount();
            for (int index = 0; index < count; index++) {
                applyTheme(groupView.getChildAt(index));
            }
        }
    }
}
