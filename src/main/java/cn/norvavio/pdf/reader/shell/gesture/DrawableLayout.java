/*
 * A frame layout that strokes a path supplied by the caller on top of its own drawing, and passes
 * window focus changes to an optional listener. Callers hand a Path to setDrawPath, which
 * schedules a redraw. onDraw then strokes that path with a 3dp anti-aliased paint in the theme's
 * stroke colour.
 */
package cn.norvavio.pdf.reader.shell.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.util.DisplayUtils;

public class DrawableLayout extends FrameLayout {

    private Paint strokePaint;
    private Paint borderPaint;
    private Path drawPath;
    private OnFocusChangeListener focusChangeListener;
    private RectF pathBounds;

    public DrawableLayout(Context context) {
        this(context, null);
    }

    public DrawableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FrameLayout skips onDraw by default, so without this the stroke would never be painted.
        setWillNotDraw(false);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The width is given in dp and converted to pixels, so the line keeps the same visible
        // thickness on screens of any density.
        strokePaint.setStrokeWidth(DisplayUtils.dipToPx(context, 3));
        strokePaint.setColor(ContextCompat
                .getColor(context, R.color.pdf_reader_setting_theme_stroke));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null path draws nothing, so the layout acts as a plain FrameLayout until setDrawPath
        // receives a path.
        if (drawPath != null) {
            canvas.drawPath(drawPath, strokePaint);
            if (borderPaint != null) {
                drawPath.computeBounds(pathBounds, true);
                canvas.drawRect(pathBounds, borderPaint);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This reports window focus, not view focus; the listener gets this view and the new
        // window-focus flag.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasWindowFocus);
        }
    }

    public void setDrawPath(Path path) {
        // The path is held by reference, so edits the caller makes to it later show up after the
        // next invalidate.
        drawPath = path;
        invalidate();
    }

    public void setOnWindowFocusChangedListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

}
