/*
 * Abstract view that draws a subclass-supplied base through drawContent and, when needCheck is
 * set, a two-stroke tick on top in the colour from getCheckColor. initAttributes reads the
 * abstract getters once at construction, and onMeasure derives the centre, radius and tick offsets
 * from the measured size and that total width. startCheck sets needCheck and animating, after
 * which each drawCheck call grows the strokes a few pixels and reposts a redraw about every 16 ms
 * until the long stroke reaches the radius. resetAnimation then stores the final points as the
 * static tick, and cancelCheck clears the check and any progress.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseCheckView extends View {
    protected Paint paint;
    protected int radius;
    protected int centerX;
    protected int centerY;

    /**
     * Side length taken once from getTotalWidth; radius is half of it, and the tick is placed
     * relative to it.
     */
    private float totalWidth;
    protected boolean needCheck;
    /**
     * Only shifts the long stroke's start half a stroke left so the two strokes overlap at the
     * joint; the paint width itself is set separately in drawCheck.
     */
    private int strokeWidth = 4;
    private int checkColor;
    /**
     * Tick points as offsets from startX/startY: computeLayout sets them, and resetAnimation
     * overwrites them with the animation's end points.
     */
    private int tickDx;
    private int tickDy;
    private int tickEndX;
    private int tickEndY;
    private int startX;
    private int startY;
    /**
     * Animated end points of the short stroke (animX/animY) and of the long stroke
     * (animEndX/animEndY), reset to 0 whenever an animation finishes or is cancelled.
     */
    private int animX = 0;
    private int animY = 0;
    private int animEndX = 0;
    private int animEndY = 0;
    private boolean animStarted = false;
    private boolean animating = false;

    public BaseCheckView(Context context) {
        this(context, null);
    }

    public BaseCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * 初始化数据 子类初始化属性可覆写此方法
     */
    protected void initAttributes(AttributeSet attrs) {
        // The abstract getters run here during construction, so subclasses fill their own fields
        // first and call this method last.
        checkColor = getCheckColor();
        needCheck = getNeedCheck();
        totalWidth = getTotalWidth();
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        drawCheck(canvas);
    }

    /**
     * 绘制基础视图部分
     *
     * @param canvas 画布
     */
    protected abstract void drawContent(Canvas canvas);

    private void drawCheck(Canvas canvas) {
        if (!needCheck) {
            return;
        }
        paint.setColor(checkColor);
        paint.setStrokeWidth(4);
        if (!animating) {
            canvas.drawLine(startX, startY, startX + tickDx, startY
                    + tickDy, paint);
            // Static tick: a short stroke down-right to (tickDx, tickDy), then a long stroke
            // up-right to (tickEndX, tickEndY), with negative y meaning above startY.
            canvas.drawLine(startX + tickDx - strokeWidth / 2, startY
                    + tickDy, startX + tickEndX, startY + tickEndY, paint);
        } else {
            // grow the short stroke first, then the long stroke
            if (animX < radius / 3) {
                // Equal x and y steps keep the short stroke at 45 degrees; with radius 30 the
                // limit is 10, so animX runs 4, 8, 12 and is then snapped back to 10.
                animX += 4;
                animY += 4;
            }
            canvas.drawLine(startX, startY, startX + animX, startY + animY,
                    paint);
            if (animX >= radius / 3) {
                animX = tickDx;
                animY = tickDy;
                // The long stroke is seeded from the short stroke's end only once, then grows 4 px
                // right and 4 px up per frame.
                if (!animStarted) {
                    animEndX = animX;
                    animEndY = animY;
                    animStarted = true;
                } else {
                    animEndX += 4;
                    animEndY -= 4;
                }
                // Clamps the overshoot, e.g. with radius 30 animEndX runs 10, 14 ... 26, 30 while
                // animEndY is forced to -10.
                if (animEndX >= tickEndX) {
                    animEndX = tickEndX;
                    animEndY = tickEndY;
                }
                canvas.drawLine(startX + animX - strokeWidth / 2, startY
                        + animY, startX + animEndX, startY + animEndY, paint);
            }
            // 1000 / 60 is integer division, giving a 16 ms delay; a zero total width makes every
            // limit 0, so the animation ends after one frame.
            if (animEndX < radius) {
                postInvalidateDelayed(1000 / 60);
            } else {
                // Because the end points are copied into the tick offsets, later frames draw the
                // same tick statically.
                resetAnimation();
                animating = false;
            }
        }
    }

    private void computeLayout() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        centerX = w / 2;
        centerY = h / 2;
        radius = (int) (totalWidth / 2f);

        // Example: totalWidth 60 in a 60 px wide view gives centerX 30, radius 30 and startX (int)
        // 16.5 = 16, so the tick spans x 16 to 46.
        startX = (int) (centerX - totalWidth * 0.225);
        startY = centerY;
        tickDx = radius / 3;
        tickDy = radius / 3;
        tickEndX = radius;
        tickEndY = -radius / 3;
    }

    private void resetAnimation(){
        tickDx= animX;
        tickDy=animY;
        tickEndX=animEndX;
        tickEndY=animEndY;
        animX = 0;
        animY = 0;
        animEndX = 0;
        animEndY =0;
        animStarted = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry depends on the measured size, so it is recomputed on every measure pass,
        // replacing any values left by resetAnimation.
        computeLayout();
    }

    /**
     * 获取本视图总边长 子类必须实现此方法
     *
     * @return 影响总体绘制的参数 子类用来改变大小
     */
    protected abstract int getTotalWidth();

    /**
     * 获取是否添加对号 子类实现改变布尔值
     *
     * @return true 添加对号 false 不添加
     */
    protected abstract boolean getNeedCheck();

    /**
     * 获取对号颜色 子类实现改变对号颜色
     */
    protected abstract int getCheckColor();

    public void startCheck() {
        // Ignored while already checked or mid-animation, so the tick only animates from the
        // unchecked state.
        if (!needCheck && !animating) {
            needCheck = true;
            animating = true;
            invalidate();
        }
    }

    /**
     * Clears animation progress so the next startCheck begins from zero; the tick offsets are left
     * as they are.
     */
    public void cancelCheck() {
        needCheck = false;
        animating = false;
        animX = 0;
        animY = 0;
        animEndX = 0;
        animEndY = 0;
        animStarted = false;
        invalidate();
    }
}
