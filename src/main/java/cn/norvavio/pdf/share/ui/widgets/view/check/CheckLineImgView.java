/*
 * Draws a horizontal line and, when checked, a bitmap icon centred in the view instead of the base
 * class's drawn tick. Attributes come from the CheckLineView styleable, and the base class derives
 * its centre and radius from the diameter attribute. startCheck and cancelCheck still toggle
 * needCheck and trigger a redraw, which shows or hides the icon.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.norvavio.pdf.share.R;

public class CheckLineImgView extends BaseCheckView {
    private int lineColor;
    private float lineStroke = 4;
    private int checkColor;
    /**
     * Length in pixels of the horizontal line, from the lineWith attribute, 0 when absent.
     */
    float lineWidth;
    private float diameter;
    private Bitmap checkedIcon;

    public CheckLineImgView(Context context) {
        this(context, null);
    }

    public CheckLineImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineImgView(Context context, AttributeSet attrs, int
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
        needCheck = a.getBoolean(R.styleable.CheckLineView_isCheck,
                false);
        // Pixel dimensions default to 0 when the attribute is absent, which gives the base class a
        // zero radius.
        diameter = a.getDimensionPixelSize(R.styleable.CheckLineView_diameter, 0);
        lineWidth = a.getDimensionPixelSize(R.styleable.CheckLineView_lineWith, 0);
        a.recycle();
        // The icon is decoded every time this method runs and is drawn unscaled.
        checkedIcon=BitmapFactory.decodeResource(getResources(),R.drawable
                .public_color_picker_checked_icon);
        // Called last so getNeedCheck, getCheckColor and getTotalWidth return the values read
        // above.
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
    protected void onDraw(Canvas canvas) {
        paint.setColor(lineColor);
        // The cast applies to the difference before the integer division: a 101 px view with
        // lineWidth 60 gives startX 20 and stopX 80, at 67.5% of the height.
        int startX = (int) (getMeasuredWidth() - lineWidth) / 2;
        float startY = getMeasuredHeight() * 0.675f;
        int stopX = (int) (startX + lineWidth);
        paint.setStrokeWidth(lineStroke);
        canvas.drawLine(startX, startY, stopX, startY, paint);
        // Calls drawContent directly rather than super.onDraw, so the base drawCheck never runs
        // here and the checked state appears only as the icon.
        drawContent(canvas);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if(needCheck){
            // Centres the bitmap on centerX/centerY, which the base computeLayout sets from the
            // measured size.
            float drawX=centerX-checkedIcon.getWidth()/2.0f;
            float drawY=centerY-checkedIcon.getHeight()/2.0f;
            canvas.drawBitmap(checkedIcon,drawX,drawY,paint);
        }
    }

    /**
     * Does not invalidate; the new width shows on the next draw.
     */
    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }
}
