/*
 * Builds a floating menu of text items as a PopupWindow. The Builder collects the context, item
 * labels, listener and colours, and build() hands them to the private constructor. The constructor
 * sets touch behaviour and then calls buildMenu once. buildMenu inflates the layout, adds one 48dp
 * TextView per label, sizes the window from an unconstrained measure, rounds the container's
 * corners and caps the height. When a listener is set, each item gets an ItemClickListener that
 * dismisses the popup and then reports the item's label to that shared listener.
 */
package cn.norvavio.pdf.share.ui.widgets.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupMenu extends PopupWindow {

    private Context      context;
    private OnItemClickListener listener;
    private List<String> items;
    private int textColor;
    private int backgroundColor;
    private int backgroundRes;

    private int          width;
    private int          height;
    private int          minWidth;

    /**
     * Reads context, items, minWidth, textColor, backgroundColor and backgroundRes, so it must run
     * after the constructor has assigned all of them, which is where it is called.
     */
    @SuppressLint("ResourceAsColor")
    private void buildMenu() {
        ViewGroup contentView = (ViewGroup) View.inflate(context,R.layout.menu_float_pop_layout,null);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id
                .content_layout);
        // setTextSize with a bare float is taken in scaled pixels, so every item renders at 15sp.
        float textSize = 15;
        int dpOne = DisplayUtils.dipToPx(context, 1);
        // Paddings are multiples of the pixel value dipToPx returns for 1: if that is 3, the left
        // padding is 54px and the right 18px.
        int paddingLeft = 18 * dpOne;
        int paddingRight = 6 * dpOne;
        for (int i = 0; i < items.size(); i++) {
            TextView itemTv = new TextView(context);
            itemTv.setClickable(true);
            // minWidth is set in the constructor from dipToPx(160), so narrow labels still produce
            // items at least that wide.
            itemTv.setMinWidth(minWidth);
            itemTv.setHeight(DisplayUtils.dipToPx(context,48));
            int gravity = Gravity.START |Gravity.CENTER_VERTICAL;
            int textPaddingTop = 0;
            itemTv.setGravity(gravity);
            itemTv.setPadding(paddingLeft, textPaddingTop, paddingRight, textPaddingTop);
            itemTv.setTextSize(textSize);
            applyItemBackground(itemTv);

            itemTv.setTextColor(textColor);
            itemTv.setText(items.get(i));
            // Without a listener no click handler is attached, so tapping an item does not dismiss
            // the popup.
            if (listener != null) {
                itemTv.setOnClickListener(new ItemClickListener(items.get(i)));
            }
            contentLayout.addView(itemTv);
        }

        // Two UNSPECIFIED specs let the content report its natural size, and that size becomes the
        // window's width and height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight() ;
        // 圆角背景
        int corner = 4;
        int radius = DisplayUtils.dipToPx(context, corner);
        // Eight values form one x/y radius pair for each of the four corners, so all four corners
        // get the same rounding.
        float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
        DisplayUtils.setRoundRectBackground(
                contentLayout, backgroundColor, radiusArray);
        setContentView(contentView);
        setWidth(width);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // 限制菜单最大高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        // Twice the status bar height is kept free: on a 1920px screen with a 72px status bar the
        // cap is 1776px, and a taller menu gets exactly that height.
        int popMenuMaxHeight = screenHeight - statusBarHeight * 2;
        if (height > popMenuMaxHeight) {
            setHeight(popMenuMaxHeight);

        } else {
            setHeight(height);
        }

    }

    /**
     * Integer.MIN_VALUE is the Builder's default for "no resource given", and in that case the
     * touch_bg_rectangle drawable is used instead.
     */
    private void applyItemBackground(TextView itemTv) {
        if (backgroundRes != Integer.MIN_VALUE) {
            itemTv.setBackground(ContextCompat.getDrawable(context,backgroundRes));
        } else {
            itemTv.setBackground(ContextCompat.getDrawable(context,R.drawable.touch_bg_rectangle));
        }
    }


    /**
     * The touch settings come first, and buildMenu runs last because it depends on every field
     * assigned here.
     */
    private PopupMenu(Context context, View anchor, List<String> items,
                      OnItemClickListener listener, int gravity,int backgroundColor,
                      int backgroundDrawableRes,int textColor) {
        super(context);

        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow dismisses on outside touches only when it has a background drawable, and
        // together with setOutsideTouchable and setFocusable this lets an outside tap or the back
        // key close the menu.
        setBackgroundDrawable(new BitmapDrawable());
        this.listener = listener;
        this.context = context;
        this.items = items;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.backgroundRes = backgroundDrawableRes;
        minWidth = DisplayUtils.dipToPx(context,160);
        int screenEdgeMargin = 10;
        int screenEdgeH = DisplayUtils.dipToPx(context,screenEdgeMargin);


        DisplayUtils.getScreenSize(context);
        buildMenu();


    }


    /**
     * An inner, non-static class, so onClick can reach the enclosing popup's dismiss() and its
     * listener field.
     */
    class ItemClickListener implements View.OnClickListener {
        private String label;

        public ItemClickListener(String label) {
            this.label = label;


        }

        @Override
        public void onClick(View view) {
            // The popup is dismissed before the callback runs, so it is already gone if the
            // callback opens another window or dialog.
            dismiss();
            if (listener != null) {
                listener.onItemClick(view, label);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String label);
    }

    /**
     * Keeps the context only through a WeakReference until build(). Defaults are gravity 2,
     * backgroundRes Integer.MIN_VALUE (use the default item drawable), a white background and
     * black text.
     */
    public static class Builder {

        private WeakReference<Context> contextRef;
        private List<String> items;
        private OnItemClickListener listener;
        private int gravity = 2;
        private View anchor;
        private int backgroundRes = Integer.MIN_VALUE;
        private int backgroundColor = Color.WHITE;
        private int textColor = Color.BLACK;

        public Builder setContext(Context context) {
            this.contextRef = new WeakReference<>(context);
            return this;
        }

        public Builder setBackgroundRes(int res) {
            backgroundRes = res;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Copies the labels into a list the Builder owns and clears it on repeat calls, so the
         * last call wins; if the list came from the List overload, clear() empties the caller's
         * list as well.
         */
        public Builder setItems(String... items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }
            this.items.addAll(Arrays.asList(items));
            return this;
        }

        /**
         * Keeps the caller's list by reference, so buildMenu reads whatever the list holds at the
         * time build() runs.
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        /**
         * Returns null when no anchor is set. Otherwise setContext and setItems must have been
         * called first, because contextRef.get() and items.size() are both called on the way into
         * buildMenu.
         */
        public PopupMenu build() {
            if (anchor!= null) {
                return new PopupMenu(
                        contextRef.get(), anchor, items, listener, gravity, backgroundColor,
                        backgroundRes, textColor);
            }
            return null;
        }


    }
}
