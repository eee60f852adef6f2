/*
 * Builds a horizontally scrollable strip of context buttons inside an inflated layout. setList
 * adds each given view with a one-pixel divider between neighbours, limits the scroll view's
 * width, and then adds the inflated content to this layout. The width is capped by maxWidth, which
 * starts at 80% of the shorter screen side, and by the screen width less space. scrollToNext and
 * scrollToPrevious move the strip by 90% of this bar's width and report whether the end was
 * reached, which the arrow control uses to turn around. Nested classes supply fixed-size text and
 * image items, optionally with a badge dot or stylus tagging.
 */
package cn.norvavio.pdf.reader.reader.controller.contextview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.common.bean.EditScrollView;
import cn.norvavio.pdf.share.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ContextOpBaseButtonBar extends LinearLayout {
    /**
     * Views passed to setList, in order. populateButtons adds them as they are, so they become
     * children of buttonLayout.
     */
    private List<View> items;
    private View contentView;
    public EditScrollView scrollView;
    public LinearLayout buttonLayout;
    /**
     * Pixels taken off the screen width before the scroll view is capped in fitToSpace and
     * addContentView.
     */
    private int space;
    /**
     * Upper bound for the scroll view's width in pixels. For example, a 1080 x 1920 display gives
     * 0.8 * 1080 = 864.
     */
    public int maxWidth;
    private boolean nightMode;

    @SuppressLint({"AppCompatCustomView"})
    public static class BarItem_button extends Button {
        private final int itemHeight;
        private final int itemWidth;
        private final int textSize;
        private final int textColor;
        private final int backgroundRes;
        private boolean nightMode;

        public BarItem_button(Context context) {
            this(context, false);
        }

        public BarItem_button(Context context, boolean nightMode) {
            super(context);
            this.nightMode = nightMode;
            this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_height);
            this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_width);
            this.textSize = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_text_size);
            // Night mode switches both the text color and the background selector to their night
            // variants.
            this.textColor = context.getResources().getColor(this.nightMode ? R.color.phone_public_context_bar_text_nightmode_color : R.color.phone_public_context_bar_text_color);
            this.backgroundRes = this.nightMode ? R.drawable.pdf_context_op_bar_item_nightmode_selector : R.drawable.pdf_context_op_bar_item_selector;
            setTextColor(this.textColor);
            setTextSize(0, (float) this.textSize);
            setBackgroundResource(this.backgroundRes);
            int ph = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_padding_h);
            int pv = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_padding_v);
            setPadding(ph, pv, ph, pv);
            // Width wraps the text and height fills the parent. The minimum width and height below
            // keep short labels at the standard item size.
            LayoutParams params = new LayoutParams(-2, -1);
            setMinWidth(this.itemWidth);
            setMinHeight(this.itemHeight);
            setLayoutParams(params);
        }

        public int getItemWidth() {
            return this.itemWidth;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only the Back key (code 4) reaches normal Button handling. Every other key is
            // reported as unhandled, so keyboard keys do not press the item.
            if (keyCode == 4) {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
    }

    @SuppressLint({"AppCompatCustomView"})
    public static class BarItem_imgButton extends ImageButton {
        private boolean badgeEnabled;
        private final int itemHeight;
        private final int itemWidth;
        private final int backgroundRes;
        private boolean nightMode;
        private boolean showBadgeFlag;
        private Paint badgePaint;
        // Opacity used by draw. At 255 the item draws normally; any lower value wraps its drawing
        // in a translucent layer.
        protected int alpha = 255;

        public BarItem_imgButton(Context context) {
            this(context, false, false);
        }

        public BarItem_imgButton(Context context, boolean showBadgeFlag, boolean nightMode) {
            this(context, showBadgeFlag, nightMode, false);
        }

        public BarItem_imgButton(Context context, boolean showBadgeFlag, boolean nightMode, boolean badgeEnabled) {
            super(context);
            this.nightMode = true;
            this.showBadgeFlag = showBadgeFlag;
            this.nightMode = nightMode;
            this.badgeEnabled = badgeEnabled;
            this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_height);
            this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_item_width);
            // The selector variant follows showBadgeFlag, and the white tint is applied only when
            // both showBadgeFlag and nightMode are true.
            this.backgroundRes = this.showBadgeFlag ? R.drawable.pdf_context_op_bar_item_nightmode_selector : R.drawable.pdf_context_op_bar_item_selector;
            setBackgroundResource(this.backgroundRes);
            if (this.showBadgeFlag && this.nightMode) {
                setColorFilter(ContextCompat.getColor(context, R.color.color_white));
            }
            int ph = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_img_item_padding_h);
            int pv = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_img_item_padding_v);
            setPadding(ph, pv, ph, pv);
            // Unlike text items, image items get a fixed width and height from the item
            // dimensions. CENTER_INSIDE keeps the icon within that box without enlarging it.
            LayoutParams params = new LayoutParams(this.itemWidth, this.itemHeight);
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setLayoutParams(params);
            // Flag 1 is ANTI_ALIAS_FLAG. drawBadge also sets anti-aliasing again before each use.
            this.badgePaint = new Paint(1);
        }

        public int getItemWidth() {
            return this.itemWidth;
        }

        @SuppressLint({"WrongConstant"})
        public void draw(Canvas canvas) {
            // For a disabled item alpha is 71, so everything super.draw paints, including the
            // badge, is composited at 71/255, about 28% opacity.
            if (255 != this.alpha) {
                canvas.saveLayerAlpha(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.alpha);
            }
            super.draw(canvas);
        }

        public void refreshDrawableState() {
            // Runs on every state change, so enabling or disabling the item updates its opacity.
            // The parent is invalidated too, so the dimmed item repaints within the strip.
            if (isEnabled()) {
                this.alpha = 255;
            } else {
                this.alpha = 71;
            }
            super.refreshDrawableState();
            invalidate();
            if (getParent() != null) {
                ((View) getParent()).invalidate();
            }
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.badgeEnabled) {
                drawBadge(canvas);
            }
        }

        private void drawBadge(Canvas canvas) {
            int w = getWidth();
            this.badgePaint.setAntiAlias(true);
            // Sizes are given in dp. At density 3.0, a radius of 3.5 dp gives (int)(10.5 + 0.5) =
            // 11 px, with a 15 px right margin, a 30 px top and a 3 px stroke.
            float radius = (float) dipToPx(getContext(), 3.5f);
            float rightMargin = (float) dipToPx(getContext(), 5.0f);
            float topMargin = (float) dipToPx(getContext(), 10.0f);
            float strokeWidth = (float) dipToPx(getContext(), 1.0f);
            this.badgePaint.setColor(-38294);
            this.badgePaint.setStyle(Paint.Style.FILL);
            // Filled dot whose right edge sits rightMargin in from the view's right edge. For a
            // 120 px wide item with the numbers above, the center is at x = 120 - 15 - 11 = 94, y
            // = 30.
            canvas.drawCircle((((float) w) - rightMargin) - radius, topMargin, radius, this.badgePaint);
            this.badgePaint.setColor(-592138);
            this.badgePaint.setStyle(Paint.Style.STROKE);
            this.badgePaint.setStrokeWidth(strokeWidth);
            // Outline around the same center. Adding half the stroke width gives 11 + 1.5 = 12.5,
            // which puts the stroke's inner edge on the dot's rim, so the ring encloses the dot
            // without covering it.
            canvas.drawCircle((((float) w) - rightMargin) - radius, topMargin, (0.5f * strokeWidth) + radius, this.badgePaint);
        }

        private int dipToPx(Context context, float dipValue) {
            // Rounds to the nearest pixel by adding 0.5 before truncating, which holds for the
            // positive values passed here.
            return (int) ((dipValue * context.getResources().getDisplayMetrics().density) + 0.5f);
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == 4) {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
    }


    public static class PenBarItem_imgbutton extends BarItem_imgButton {
        /**
         * Runs before normal dispatch, so handlers of this same event can read the tag stored
         * under the view's id. Only the first pointer's tool type is checked, and the SDK check
         * guards getToolType, which needs API 14.
         */
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Tag records whether the touch comes from a stylus
            this.setTag(this.getId(), Boolean.valueOf(Build.VERSION.SDK_INT >= 14 && 2 == event.getToolType(0)));
            return super.dispatchTouchEvent(event);
        }

        protected PenBarItem_imgbutton(Context context) {
            super(context);
        }
    }

    public static class PenBarItem_button extends BarItem_button {
        public PenBarItem_button(Context context) {
            super(context);
        }

        /**
         * Same stylus tagging as the image variant, applied before the text button handles the
         * event.
         */
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Tag records whether the touch comes from a stylus
            this.setTag(this.getId(), Boolean.valueOf(Build.VERSION.SDK_INT >= 14 && 2 == event.getToolType(0)));
            return super.dispatchTouchEvent(event);
        }
    }

    public ContextOpBaseButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList();
        this.space = 0;

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Caps the bar at 80% of the shorter display side, so the limit is the same in portrait
        // and landscape.
        this.maxWidth = (int) (((float) (widthPixels <= heightPixels ? widthPixels : heightPixels)) * 0.8f);

        // Inflated without a parent. setList or setContentView later adds it to this layout,
        // filling it in both directions.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pdf_op_base_buttonbar, null);
        this.scrollView = (EditScrollView) this.contentView.findViewById(R.id.base_buttonbar_scrollView);
        this.buttonLayout = (LinearLayout) this.contentView.findViewById(R.id.base_buttonbar_layout);
        this.scrollView.setHorizontalFadingEdgeEnabled(true);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setSpace(int space) {
        this.space = 0;
    }

    public void setList(List<View> lst) {
        this.items = lst;
        populateButtons();
        // The buttons are added and the width is fitted before the content view is attached to
        // this bar.
        addView(this.contentView, -1, -1);
    }

    public void setContentView(View v) {
        addContentView(v);
        addView(this.contentView, -1, -1);
    }

    public void setOnScrollChangeListener(EditScrollView.OnEditScrollChangedListener listener) {
        this.scrollView.setOnEditScrollChangedListener(listener);
    }

    public boolean scrollToNext() {
        // Steps by 90% of this bar's width, so part of the current view stays visible. For
        // example, a 500 px bar scrolls 450 px.
        int scrollAmount = (int) (((float) getWidth()) * 0.9f);
        this.scrollView.scrollByDelta(scrollAmount, 0);
        // True when one more step from the scrollX read after the call would reach the end of the
        // range. With scrollX 300, a scroll view width of 600 and a range of 1500, 450 + 300 + 600
        // = 1350 < 1500 gives false.
        if ((scrollAmount + this.scrollView.getScrollX()) + this.scrollView.getWidth() >= this.scrollView.computeHorizontalScrollRange()) {
            return true;
        }
        return false;
    }

    public boolean scrollToPrevious() {
        int scrollAmount = -((int) (((float) getWidth()) * 0.9f));
        this.scrollView.scrollByDelta(scrollAmount, 0);
        // True when one more backward step from the current scrollX would pass the start. For
        // example, scrollX 400 with a step of -450 gives -50 <= 0.
        if (scrollAmount + this.scrollView.getScrollX() <= 0) {
            return true;
        }
        return false;
    }

    private void populateButtons() {
        Context context = getContext();
        int marginV = context.getResources().getDimensionPixelSize(R.dimen.public_context_bar_line_margin_v);
        int count = this.items.size();
        int backgroundColor = ContextCompat.getColor(getContext(), this.nightMode ? R.color.phone_public_context_bar_line_nightmode_color : R.color.phone_public_context_bar_line_color);

        for (int i = 0; i < count; i++) {
            // Dividers go only between items, so n items yield n - 1 dividers. With items A, B and
            // C the children become A, divider, B, divider, C.
            if (i > 0 && i <= count - 1) {
                View divider = new ImageView(context);
                divider.setBackgroundColor(backgroundColor);
                // One pixel wide and full height less the vertical margins, centered with gravity
                // 17 (CENTER).
                LayoutParams lp = new LayoutParams(1, -1);
                lp.width = 1;
                lp.setMargins(0, marginV, 0, marginV);
                lp.gravity = 17;
                divider.setLayoutParams(lp);
                this.buttonLayout.addView(divider);
            }
            this.buttonLayout.addView((View) this.items.get(i));
        }
        fitToSpace();
    }

    private void addContentView(View v) {
        this.buttonLayout.addView(v);
        // Fitted right after adding, so the new view is counted in the scroll view's measured
        // width.
        fitScrollViewWidth(this.space);
    }

    public boolean fitToSpace() {
        return fitScrollViewWidth(this.space);
    }

    // Limits the scroll view to the smaller of the screen width minus space and maxWidth
    public boolean fitScrollViewWidth(int space) {
        boolean fitted = false;
        // The context must be an Activity for this cast. For example, a screen width of 1080,
        // space 0 and maxWidth 864 give a cap of 864.
        int maxw = ((int) ScreenUtil.getScreenWidth((Activity) getContext())) - space;
        if (this.maxWidth <= maxw) {
            maxw = this.maxWidth;
        }
        // Measures with unspecified width and height (0, 0), so the scroll view reports its full
        // content width rather than a constrained one.
        this.scrollView.measure(0, 0);
        // The width is only ever reduced here. Content narrower than the cap keeps its current
        // layout width, and the method returns false.
        if (this.scrollView.getMeasuredWidth() > maxw) {
            this.scrollView.getLayoutParams().width = maxw;
            fitted = true;
        }
        return fitted;
    }

    protected Drawable getItemSpliterDrawable() {
        return new ColorDrawable(-4081262);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reruns the divider pass on every size change, so dividers follow the buttons' current
        // visibility.
        updateButtonVisibility();
    }

    // Hides the dividers before the first visible button and gives every later divider the visibility of the button after it
    public void updateButtonVisibility() {
        int i;
        // With a single child there is nothing to pair, so the pass is skipped. Visibility 0 is
        // VISIBLE and 8 is GONE.
        if (this.buttonLayout.getChildCount() != 1) {
            int countHide = 0;
            boolean startShow = false;
            for (i = 0; i < this.buttonLayout.getChildCount(); i++) {
                if (!startShow) {
                    if (((this.buttonLayout.getChildAt(i) instanceof ImageButton) || (this.buttonLayout.getChildAt(i) instanceof Button)) && this.buttonLayout.getChildAt(i).getVisibility() == 0) {
                        startShow = true;
                    } else {
                        // Counts every child before the first visible button, dividers and hidden
                        // buttons alike. For example, the children hidden button, divider, visible
                        // button give countHide 2.
                        countHide++;
                    }
                } else if ((this.buttonLayout.getChildAt(i) instanceof ImageButton) || (this.buttonLayout.getChildAt(i) instanceof Button)) {
                    // Relies on each button after the first being preceded by its divider, as
                    // populateButtons lays them out.
                    this.buttonLayout.getChildAt(i - 1).setVisibility(this.buttonLayout.getChildAt(i).getVisibility());
                }
            }
            for (i = 0; i < countHide; i++) {
                // Set to GONE rather than invisible, so the leading hidden items take no space in
                // the strip.
                this.buttonLayout.getChildAt(i).setVisibility(8);
            }
        }
    }

    /**
     * Counts the buttons that are not GONE. An INVISIBLE button still counts because it keeps its
     * space.
     */
    public int getVisibleButtonCount() {
        int count = 0;
        for (int i = 0; i < this.buttonLayout.getChildCount(); i++) {
            if (((this.buttonLayout.getChildAt(i) instanceof ImageButton) || (this.buttonLayout.getChildAt(i) instanceof Button)) && this.buttonLayout.getChildAt(i).getVisibility() != 8) {
                count++;
            }
        }
        return count;
    }

    public void setScrollViewWidth(int width) {
        this.scrollView.getLayoutParams().width = width;
        // Reapplies divider visibility after the width change.
        updateButtonVisibility();
    }

}
