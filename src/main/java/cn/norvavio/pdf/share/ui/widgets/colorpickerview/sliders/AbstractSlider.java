/*
 * Horizontal slider frame that draws a filled, outlined bar and moves an optional thumb image
 * under touch, reporting to a ColorPickerView. The constructors that take attributes call the
 * subclass's readAttributes before initView, so attribute values decide the paints and whether a
 * thumb is added. A one-shot layout listener parks the thumb at the right end, which matches the
 * starting selectorPosition of 1. Touches are handled only once picker is set. Each accepted touch
 * recomputes selectorPosition in the range 0 to 1 and pushes the subclass's getCurrentColor to the
 * picker.
 */
package cn.norvavio.pdf.share.ui.widgets.colorpickerview.sliders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.share.ui.widgets.colorpickerview.ColorPickerView;

public abstract class AbstractSlider extends FrameLayout {

    protected Paint strokePaint;
    protected Paint fillPaint;
    protected Drawable thumbDrawable;

    /**
     * Fraction of the track under the thumb, 0 at the left and 1 at the right; it starts at 1
     * because the layout listener puts the thumb at the right end.
     */
    protected float selectorPosition = 1;

    protected int strokeWidth = 2;
    protected int strokeColor = 0xff000000;
    /**
     * Returned by getColor; nothing in this class updates it.
     */
    protected int selectedColor = 0xffffffff;

    /**
     * Receives color changes; while it is null, onTouchEvent returns false and the slider ignores
     * touches.
     */
    public ColorPickerView picker;

    /**
     * Always created in initView but added as a child only when thumbDrawable is set; a thumb that
     * is never attached measures 0 wide.
     */
    private ImageView thumb;

    public AbstractSlider(Context context) {
        super(context);
        initView();
    }

    public AbstractSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes runs inside this constructor, before any subclass field initializers and
        // before initView reads strokeWidth, strokeColor and thumbDrawable.
        readAttributes(attrs);
        initView();
    }

    public AbstractSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView();
    }

    /**
     * 添加thumb的位置校准功能
     */
    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the thumb is placed once,
                // after the first layout pass, when measured sizes are known.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                thumb.setX(getMeasuredWidth() - thumb.getMeasuredWidth());
            }
        });
    }

    protected abstract void readAttributes(AttributeSet attrs);

    private void initView() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        setBackgroundColor(0xffffffff);
        thumb = new ImageView(getContext());
        // Without a drawable the thumb is never attached, but the touch and layout code still move
        // it.
        if (thumbDrawable != null) {
            thumb.setImageDrawable(thumbDrawable);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(thumb, lp);
        }
        addLayoutListener();
    }

    public int getColor() {
        return selectedColor;
    }

    public float getSelectorPosition() {
        return selectorPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // Fill first, then stroke over the same bounds, so the outline stays on top.
        canvas.drawRect(0, 0, width, height, fillPaint);
        canvas.drawRect(0, 0, width, height, strokePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean ret;
        if (picker == null) {
            ret = false;
        } else {
            ret = true;
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    // getACTON_UP decides when the selector follows the finger: when it is false
                    // the selector moves on every down and move, and when it is true it moves only
                    // on the final up.
                    if (!picker.getACTON_UP()) {
                        thumb.setPressed(true);
                        moveSelector(motionEvent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (picker.getACTON_UP()) {
                        thumb.setPressed(true);
                        moveSelector(motionEvent);
                    }
                    thumb.setPressed(false);
                    break;
                // Other actions, such as cancel, return false and release the pressed state.
                default:
                    ret = false;
                    thumb.setPressed(false);
                    break;
            }
        }
        return ret;
    }

    /**
     * 移动滑杆
     *
     * @param motionEvent 触摸件事件
     */
    private void moveSelector(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float start = thumb.getMeasuredWidth();
        float end = getMeasuredWidth() - thumb.getMeasuredWidth();
        // Clamps x to the range from the thumb width to the width minus the thumb width; with
        // width 300 and a 20-wide thumb, start is 20 and end is 280, so a touch at 150 gives
        // (150-20)/260 = 0.5 and a touch at 10 gives 0.
        if (x < start) {
            x = start;
        }
        if (x > end) {
            x = end;
        }
        //获取滑块游标位于整个滑杆的位置，范围0～1
        selectorPosition = (x - start) / (end - start);
        Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        // The thumb is centred on the raw, unclamped touch x, using integer halving: a touch at
        // 150 with a 20-wide thumb puts its left edge at 140.
        thumb.setX(point.x - thumb.getMeasuredWidth() / 2);
        // The color is reported before the thumb is pulled back inside the view below.
        picker.notifyColorChanged(getCurrentColor(), true);

        // Keeps the thumb's left edge between 0 and the view width minus the thumb width.
        int maxX = getMeasuredWidth() - thumb.getMeasuredWidth();
        if (thumb.getX() >= maxX) {
            thumb.setX(maxX);
        }
        if (thumb.getX() <= 0) {
            thumb.setX(0);
        }
    }

    public abstract int getCurrentColor();
}
