/*
 * Base for the selection handle drawers. Subclasses fill startRect and endRect in view coordinates
 * and call drawHandles, which draws each handle as a vertical bar from the rect's top to past its
 * bottom plus a rotated teardrop under it. Paint and path are built lazily per instance; the
 * teardrop size is cached statically per screen class. Listeners hear of each redraw via
 * notifyListener.
 */
package cn.norvavio.pdf.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util.ColorUtil;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;

public abstract class SelectionHandle {
    /**
     * getRect returns these live objects, which later draws overwrite.
     */
    protected RectF startRect = new RectF();
    protected RectF endRect = new RectF();
    private Paint paint;
    private Path path;
    private HandleListener listener;
    /**
     * Two dp, raised to an even number so that handleWidth / 2 centres the teardrop on the bar
     * with no rounding.
     */
    private int handleWidth;
    /**
     * How far the bar reaches below the rect's bottom, set to 20 dp in the constructor.
     */
    private int handleOffset = 0;
    protected PDFRenderView_Logic renderLogic;

    // handle sizes cached separately for phone and larger screens
    private static int smallSize;
    /**
     * Zero until a path of that kind is first built; getCachedSize reports zero before then.
     */
    private static int largeSize;

    public interface HandleListener {
        void onChanged();
    }

    public SelectionHandle(PDFRenderView_Logic renderLogic, HandleListener listener) {
        this.renderLogic = renderLogic;
        this.listener = listener;
        this.handleWidth = (int) (ScreenInfo.getDpUnit() * 2);
        if (handleWidth % 2 != 0) {
            handleWidth++;
        }

        this.handleOffset = (int) (ScreenInfo.getDpUnit() * 20);
    }

    private Paint getPaint() {
        if (paint == null) {
            int color = ColorUtil.withAlpha(0xFF0887F0, 1.0f);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        }
        return paint;
    }

    private Path getPath() {
        if (path == null) {
            // The phone or large-screen size is chosen once, at this instance's first draw.
            path = createHandlePath(ScreenInfo.isPhone());
        }
        return path;
    }

    public void detach() {
        // After this, subclass draw methods return without drawing.
        renderLogic = null;
    }

    public int getHandleWidth() {
        return handleWidth;
    }

    public int getHandleOffset() {
        return handleOffset;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    private Path createHandlePath(boolean phone) {
        int size;
        if (phone) {
            if (smallSize == 0) {
                smallSize = (int)(ScreenInfo.getDpUnit() * 20);
            }
            size = smallSize;
        } else {
            if (largeSize == 0) {
                largeSize = (int)(ScreenInfo.getDpUnit() * 30);
            }
            size = largeSize;
        }

        float s = size;

        Path path = new Path();
        // From a corner at the origin, a line runs to the top middle and a 270 degree arc goes
        // clockwise from the top around to the left middle; close joins it back, giving a circle
        // with one square corner.
        path.moveTo(0, 0);
        path.lineTo(s / 2, 0);
        path.arcTo(new RectF(0, 0, s, s), -90, 270);
        path.close();
        return path;
    }

    public static float getCachedSize(boolean phone) {
        return phone ? smallSize : largeSize;
    }

    public RectF getRect(boolean isStart) {
        return isStart ? startRect : endRect;
    }

    protected void drawHandles(Canvas canvas, RectF startRect, RectF endRect) {
        if (startRect != null) {
            drawHandle(canvas, startRect, true);
        }
        if (endRect != null) {
            drawHandle(canvas, endRect, false);
        }
    }

    private void drawHandle(Canvas canvas, RectF lineInfo, boolean isStart) {
        Path path = getPath();
        Paint paint = getPaint();
        float y1 = lineInfo.top;
        // The start handle sits on the rect's left edge, the end handle on its right.
        float x1 = isStart ? lineInfo.left : lineInfo.right;
        float y2 = lineInfo.bottom;

        canvas.save();
        canvas.translate(x1, y1);
        // Bar height is the line height plus the offset: a 30 px line with a 40 px offset gives a
        // 70 px bar.
        canvas.drawRect(0, 0, handleWidth, (y2 - y1) + handleOffset, paint);
        canvas.restore();

        canvas.save();
        // Moves to the bar's centre, handleWidth above the bar's end; rotating 45 degrees turns
        // the square corner straight up so the round body hangs below the bar.
        canvas.translate(x1 + (handleWidth / 2), (y2 + handleOffset - handleWidth));
        canvas.rotate(45);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Implementations fill startRect and endRect, call drawHandles and then notifyListener; shown
     * ones return early after detach or with no range.
     */
    public abstract void draw(Canvas canvas, Rect rect);
}
