/*
 * Records signature strokes from touch input in two parallel painter lists: one at touch
 * coordinates, and one with x divided by 6, y by 4 and pressure by 2. Touches go to a
 * StrokeProcessor, which calls back into addPoint, beginStroke and endStroke. Each finished stroke
 * and each width or alpha change republishes the scaled list through the holder's observable.
 */
package cn.norvavio.pdf.viewer.sign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.ink.AbstractInkBrush;
import cn.norvavio.pdf.viewer.ink.StrokeProcessor;
import cn.norvavio.pdf.viewer.ink.StrokeTarget;
import cn.norvavio.pdf.viewer.sign.holder.SignCanvasHolder;
import cn.norvavio.pdf.viewer.sign.brush.model.Painter;

import java.util.ArrayList;

public class SignCanvasView extends AbstractInkBrush implements StrokeTarget {

    /**
     * Only addPoint appends, and it appends to both lists, so the lists stay the same length and
     * one index names the same stroke in each.
     */
    private ArrayList<Painter> painters = new ArrayList<>();//数据
    private ArrayList<Painter> scaledPainters = new ArrayList<>();//缩放后的数据
    private StrokeProcessor gestureHandler = new StrokeProcessor(this, DisplayUtils.dipToPx(context, 1));//笔迹轨迹

    public SignCanvasView(Context context) {
        super(context);
    }

    /**
     * Page index and quad arguments are ignored, and every painter draws at offset 0,0.
     */
    @Override
    public void draw(int pageIndex, int quadVer, Canvas canvas) {
        if (painters.isEmpty()) {
            return;
        }
        int size = painters.size();
        for (int i = 0; i < size; i++) {
            painters.get(i).draw(canvas, 0, 0);
        }
    }


    @Override
    public void reset() {
        super.reset();
        gestureHandler.dispose();
    }

    @Override
    public float getWidth() {
        return alpha;
    }

    /**
     * Every stroke in both lists takes the current width and alpha, and the scaled list is then
     * sent out again so observers redraw.
     */
    @Override
    public void onParamsChanged() {
        for (Painter p : painters) {
            p.setColorAndWidth(width, alpha);
        }
        for (Painter p : scaledPainters) {
            p.setColorAndWidth(width, alpha);
        }
        //通知进行刷新
        SignCanvasHolder.getInstance().getCanvasView().notifyPainters(scaledPainters);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    @Override
    public void addPoint(float xPos, float yPos, float pressure) {
        Painter painter = new Painter(width, alpha);
        painter.moveTo(xPos, yPos, pressure);
        painters.add(painter);

        Painter scaledPainter = new Painter(width, alpha);
        // Example: a touch at (60, 40) with pressure 1 is stored here as (10, 10) with pressure
        // 0.5.
        scaledPainter.moveTo(xPos / 6, yPos / 4, pressure / 2);
        scaledPainters.add(scaledPainter);
    }

    private void handleTouch(MotionEvent event) {
        gestureHandler.handleTouch(event);
    }

    @Override
    public void beginStroke(float xPos, float yPos, float pressure) {
        // With no stroke yet, a point first starts one, and the recursive call then sees size 1
        // and extends it, so that first point gets both moveTo and lineTo.
        int index = painters.size();
        if (index == 0) {
            addPoint(xPos, yPos, pressure);
            beginStroke(xPos, yPos, pressure);
        } else {
            painters.get(index - 1).lineTo(xPos, yPos, pressure);
            scaledPainters.get(index - 1).lineTo(xPos / 6, yPos / 4, pressure / 2);
        }
    }

    @Override
    public void endStroke() {
        int index = painters.size();
        if (index > 0) {
            painters.get(index - 1).finish();
            scaledPainters.get(index - 1).finish();
        }
        SignCanvasHolder.getInstance().getCanvasView().notifyPainters(scaledPainters);
    }

}
