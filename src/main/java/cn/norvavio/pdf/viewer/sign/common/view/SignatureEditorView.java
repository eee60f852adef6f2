/*
 * Signature drawing surface that hands touch input to the selected ink brush and has the brush
 * draw at the view's measured size. Two brushes are built up front, type 2 and type 1, and
 * selectPen chooses which one receives input. A second finger resets the current brush and blocks
 * further input until the next fresh touch. Colour and stroke are applied only to the brush
 * selected at the time of the call.
 */
package cn.norvavio.pdf.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ink.AbstractInkBrush;
import cn.norvavio.pdf.viewer.ink.InkBrush;
import cn.norvavio.pdf.viewer.ink.InkBrushFactory;

/**
 * @description:签字画布
 */
public class SignatureEditorView extends View {

    private int color;
    private int canvasWidth;
    private int canvasHeight;
    private AbstractInkBrush primaryPen;
    private AbstractInkBrush secondaryPen;
    private InkBrush renderer;
    private boolean multiTouch;

    public SignatureEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initTools must run first, because setColor and setStroke call into the brush it selects.
        initTools();
        color = getResources().getColor(R.color.sign_color);
        setColor(color);
        setStroke(12);
    }


    private void initTools() {
        primaryPen = (AbstractInkBrush) new InkBrushFactory()
                .createBrush(getContext(), 2);
        secondaryPen = (AbstractInkBrush) new InkBrushFactory()
                .createBrush(getContext(), 1);
        selectPen(2);
    }
    public int getColor() {
        return color;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size comes from onMeasure, so a draw before measuring passes zeros.
        renderer.draw(canvasWidth, canvasHeight, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.canvasWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        this.canvasHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger discards the current brush input and lets the parent intercept
                // again, so a two-finger gesture can scroll instead of ink.
                renderer.reset();
                multiTouch = true;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                dispatchTouch(event);
                break;
        }
        // The view redraws after every event, including those ignored during multi-touch.
        invalidate();
        return true;
    }

    public void setColor(int color) {
        this.color = color;
        renderer.setWidth(color);
        invalidate();
    }

    public void setStroke(int stroke) {
        renderer.setAlpha(stroke);
        invalidate();
    }

    public void selectPen(int penType) {
        // 类型 2 使用主画笔，其余使用备用画笔
        renderer = penType == 2 ? primaryPen : secondaryPen;
    }


    private void dispatchTouch(MotionEvent event) {
        // A fresh touch ends multi-touch mode and stops the parent from taking over the gesture
        // mid-stroke.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!multiTouch)
            renderer.onTouchEvent(event);
    }
}
