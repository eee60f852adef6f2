/*
 * Paints the focused free-text box as an outlined quad with dots at its four corners, plus a
 * blinking caret. While the gesture handler is dragging or scaling, the outline comes from the
 * gesture transform, so it follows the finger before anything is committed. RefreshHandler posts a
 * message every 500 ms that calls the editor's onEditBegin, which invalidates the box so draw runs
 * again and the blink advances. dispose drops the pending messages.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.editing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.gesture2.PageDrawer;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.gesture2.TextEditTarget;

import java.lang.ref.WeakReference;

public class SelectionDrawer implements PageDrawer {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private FreeTextEditor editor;
    private RefreshHandler refreshHandler;
    private int borderColor;
    private long blinkTime = 0;
    Quad quad = new Quad();
    /**
     * Set by onPageUpdated: 1 hides the caret, 2 restarts the blink on every draw.
     */
    private int drawState;

    public SelectionDrawer(FreeTextEditor editor) {
        this.editor = editor;
        refreshHandler = new RefreshHandler(editor);
        borderColor = BaseApplication.getInstance().getApplicationContext().getResources().getColor(R.color.pdf_annotation_writer_border_color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Paint and path are shared by border and caret, so both are cleared each frame.
        paint.reset();
        path.reset();
        drawBorder(canvas);
        drawCaret(canvas);
    }

    private void drawBorder(Canvas canvas) {
        if (!editor.isDragging() && !editor.isScaling()) {
            quad = editor.currentTransform().getCurrentQuad();
        } else {
            quad = editor.gestureTransform().getCurrentQuad();
        }
        // The caret is later drawn with this same paint, so it takes the border color too.
        float lineWidth = AnnotationConfig.MIN_STROKE_WIDTH;
        float circleWidth = AnnotationConfig.MEDIUM_STROKE_WIDTH;
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(lineWidth);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        path.moveTo(quad.a.x, quad.a.y);
        path.lineTo(quad.b.x, quad.b.y);
        path.lineTo(quad.c.x, quad.c.y);
        path.lineTo(quad.d.x, quad.d.y);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(quad.a.x, quad.a.y, circleWidth, paint);
        canvas.drawCircle(quad.b.x, quad.b.y, circleWidth, paint);
        canvas.drawCircle(quad.d.x, quad.d.y, circleWidth, paint);
        canvas.drawCircle(quad.c.x, quad.c.y, circleWidth, paint);
    }

    private void drawCaret(Canvas canvas) {
        if (drawState == 1) {
            return;
        }
        if (drawState == 2) {
            blinkTime = 0;
        }
        Quad quad = editor.getQuad();
        // the caret blinks: it is drawn for the first 500 ms of each second
        if (blinkTime == 0 || ((System.currentTimeMillis() - blinkTime) > 1000) || ((System.currentTimeMillis() - blinkTime) < 500)) {
            if ((System.currentTimeMillis() - blinkTime) > 500) {
                blinkTime = System.currentTimeMillis();
            }
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            path.moveTo(quad.a.x, quad.a.y);
            path.lineTo(quad.b.x, quad.b.y);
            path.lineTo(quad.c.x, quad.c.y);
            path.lineTo(quad.d.x, quad.d.y);
            path.close();
            canvas.drawPath(path, paint);
        }
        // Keeps at most one refresh message queued from this call.
        if (refreshHandler != null && !refreshHandler.hasMessages(0)) {
            refreshHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void dispose() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageUpdated(int what) {
        // Clearing blinkTime makes the next draw show the caret.
        drawState = what;
        blinkTime = 0;
    }


    private static class RefreshHandler extends Handler {

        /**
         * Holds the editor weakly, so a queued message alone does not keep it reachable.
         */
        private WeakReference<TextEditTarget> target;

        RefreshHandler(TextEditTarget target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (target.get() != null) {
                target.get().onEditBegin();
            }
        }
    }

}
