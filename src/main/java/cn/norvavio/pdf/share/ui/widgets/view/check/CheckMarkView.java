/*
 * Draws a filled circle in mainColor with the base class's tick over it in checkColor. Colours,
 * the initial check state and the diameter come from the CheckMarkView styleable, and the diameter
 * also sets the circle's radius through getTotalWidth.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.norvavio.pdf.share.R;

public class CheckMarkView extends BaseCheckView {
    private int mainColor;
    /**
     * Read only through getNeedCheck during construction; the live state is the base class's
     * needCheck.
     */
    private boolean checked;
    private int checkColor;
    private int diameter;

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMarkView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable
                .CheckMarkView, 0, 0);
        mainColor = a.getColor(R.styleable.CheckMarkView_mainColor,
                getResources().getColor(R.color.colorAccent));
        checkColor = a.getColor(R.styleable.CheckMarkView_checkColor,
                getResources().getColor(R.color.colorPrimary));
        checked = a.getBoolean(R.styleable.CheckMarkView_isCheck, false);
        // 0 when absent, which onMeasure replaces with the measured width.
        diameter = a.getDimensionPixelSize(R.styleable.CheckMarkView_diameter, 0);
        a.recycle();
        super.initAttributes(attrs);
    }

    @Override
    protected int getCheckColor() {
        return checkColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    @Override
    protected boolean getNeedCheck() {
        return checked;
    }

    @Override
    protected int getTotalWidth() {
        return diameter;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(mainColor);
        // radius is half the total width taken by the base class at construction.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when no diameter attribute was given; getTotalWidth returns the measured width from
        // then on.
        if (diameter == 0) {
            diameter = getMeasuredWidth();
        }
    }

    /**
     * Invalidates so the circle is redrawn in the new colour at once.
     */
    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        invalidate();
    }
}
