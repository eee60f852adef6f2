/*
 * Preview strip that draws the current signature painters and a bordered box half the view wide,
 * which the user drags sideways. Painters arrive through the observer registered on the shared
 * canvas holder, and each change triggers a redraw. Each drag step moves the box and sends the
 * same horizontal delta to an optional listener. scrollBy keeps the box within the view.
 */
package cn.norvavio.pdf.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.share.analytics.events.EventTracker;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.sign.holder.BrushObservable;
import cn.norvavio.pdf.viewer.sign.holder.SignCanvasHolder;
import cn.norvavio.pdf.viewer.sign.brush.model.Painter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:笔刷预览画布
 */
public class PreviewBrushDrawView extends View implements BrushObservable.BrushObserver {
    private int viewWidth;
    private int viewHeight;
    private OnPreviewScrollListener scrollListener = null;
    /**
     * Always spans the full view height; after clamping it is half the view wide and lies inside
     * the view.
     */
    private RectF viewport;
    private float lastTouchX;
    private List<Painter> painters = new ArrayList<>();
    private Paint borderPaint;

    public PreviewBrushDrawView(Context context) {
        this(context, null);
    }

    public interface OnPreviewScrollListener {
        void onScrolled(float deltaX);
    }

    public PreviewBrushDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBrushDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化边框和观察者
     */
    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getResources().getColor(R.color.preview_box));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), 1));
        // Registration happens at construction, so the holder's canvas view must already exist
        // when this view is built.
        SignCanvasHolder.getInstance().getCanvasView().registerObserver(this);

        viewport = new RectF();
    }

    /**
     * 移动到点
     * @param x x
     */
    private void dragTo(float x) {
        // The listener gets the horizontal delta of this move.
        if (scrollListener != null)
            scrollListener.onScrolled(x - lastTouchX);
        // The box moves by the same delta the listener just received, so the two stay in step.
        scrollBy(x - lastTouchX);
        lastTouchX = x;
    }

    public void setOnPreviewScollChangedListener(OnPreviewScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(viewport, borderPaint);
        if (painters.isEmpty())
            return;
        for (int i = 0; i < painters.size(); i++) {
            painters.get(i).draw(canvas, 0f, 0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Nudging by -1 forces the clamp in scrollBy, which sizes the box. With a view 800 wide,
        // the box becomes 0..400 and spans the full height.
        scrollBy(-1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchingX = event.getX();
        float touchingY = event.getY();
        // Touches outside the box are consumed but ignored, so a drag can only start inside it.
        if (!viewport.contains(touchingX, touchingY)) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Setting lastTouchX first makes the down event's delta zero, so the box does not
                // jump and the listener gets 0.
                lastTouchX = event.getX();
                dragTo(touchingX);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                dragTo(touchingX);
                break;
            case MotionEvent.ACTION_UP:
                // An analytics event is reported on release.
                EventTracker.getInstance().reportSignatureEvent(133, null);
                break;
        }
        return true;
    }

    public void scrollBy(float off) {
        // Offsets shift the box without changing its width; the clamps then snap it back to a
        // half-width box. For a view 800 wide, a box at 0..400 moved by 500 becomes 500..900 and
        // is snapped to 400..800.
        viewport.left += off;
        viewport.right += off;
        viewport.top = 0;
        viewport.bottom = viewHeight;
        if (viewport.left <= 0) {
            viewport.left = 0;
            viewport.right = viewWidth >> 1;
        }
        if (viewport.right >= viewWidth) {
            viewport.left = viewWidth >> 1;
            viewport.right = viewWidth;
        }
        invalidate();
    }

    @Override
    public void onPaintersChanged(List<Painter> newPainters) {
        if (newPainters == null) {
            // A null update empties the list in place, which also empties a list handed over by an
            // earlier call.
            painters.clear();
        } else {
            // The caller's list is kept by reference, not copied.
            painters = newPainters;
        }
        invalidate();
    }
}
