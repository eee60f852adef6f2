/*
 * Draws a horizontal line of configurable length, colour and stroke as the base content, and the
 * base class draws its tick over it when checked. Attributes come from the CheckLineView
 * styleable; the diameter sets the tick's size and placement.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.norvavio.pdf.share.R;

public class CheckLineView extends BaseCheckView {
    private int lineColor;
    private float lineStroke = 4;
    private int checkColor;
    /**
     * Line length in pixels from the lineWith attribute, 0 when absent.
     */
    float lineWidth;
    private float diameter;

    public CheckLineView(Context context) {
        this(context, null);
    }

    public CheckLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable
                .CheckLineView, 0, 0);
        lineColor = a.getColor(R.styleable.CheckLineView_lineColor, Color
                .parseColor("#7A7A7A"));
        checkColor = a.getColor(R.styleable.CheckLineView_checkColor,
                getResources().getColor(R.color.colorAccent));
        // Initial check state; at run time startCheck and cancelCheck change the base class's
        // needCheck.
        needCheck = a.getBoolean(R.styleable.CheckLineView_isCheck,
                false);
        // Feeds getTotalWidth, so it sizes the tick rather than the line.
        diameter = a.getDimensionPixelSize(R.styleable.CheckLineView_diameter, 0);
        lineWidth = a.getDimensionPixelSize(R.styleable.CheckLineView_lineWith, 0);
        a.recycle();
        // Must come after the reads above, because the base reads the abstract getters during this
        // call.
        super.initAttributes(attrs);
    }

    @Override
    protected int getCheckColor() {
        return checkColor;
    }

    public float getLineStroke() {
        return lineStroke;
    }

    public int getMainColor() {
        return lineColor;
    }

    @Override
    protected boolean getNeedCheck() {
        return needCheck;
    }

    @Override
    protected int getTotalWidth() {
        return (int) (diameter);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(lineColor);
        // Horizontally centred: in a 100 px wide view a 60 px line runs from x 20 to 80, at 67.5%
        // of the height.
        int startX = (int) (getMeasuredWidth() - lineWidth) / 2;
        float startY = getMeasuredHeight() * 0.675f;
        int stopX = (int) (startX + lineWidth);
        // This stroke width stays on the shared paint; drawCheck sets its own width before drawing
        // the tick.
        paint.setStrokeWidth(lineStroke);
        canvas.drawLine(startX, startY, stopX, startY, paint);
    }

    /**
     * No redraw is requested; the change applies on the next draw.
     */
    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }
}
