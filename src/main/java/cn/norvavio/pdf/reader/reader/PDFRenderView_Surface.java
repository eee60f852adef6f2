/*
 * Base drawing view for the PDF reader. It paints the reading background for the current mode and
 * then passes the canvas and the stored dirty rectangle to drawContent, which subclasses
 * implement. Invalidation requests all pass through invalidateRegion and are dropped unless
 * pageRefresh is set, so setPageRefresh(true) must come before repaint requests take effect. The
 * background mode is kept both as an int and as the BackgroundMode derived from it, and
 * setReadBGMode keeps the two in step.
 */
package cn.norvavio.pdf.reader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.moffice.pdf.core.common.BackgroundMode;

public abstract class PDFRenderView_Surface extends View {
    static final String tag = null;
    private int maxDrawingHeight;
    protected boolean pageRefresh;
    protected Rect dirtyRect = new Rect();
    protected int leftMargin = 0;
    protected int topMargin = 0;
    protected int rightMargin = 0;
    protected int bottomMargin = 0;
    protected int rotation = 0;
    protected int readBGMode;
    protected BackgroundMode bgMode;

    public PDFRenderView_Surface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readBGMode = 1;
        this.bgMode = BackgroundMode.DEFAULT;
        initView();
    }

    public PDFRenderView_Surface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readBGMode = 1;
        this.bgMode = BackgroundMode.DEFAULT;
        initView();
    }

    private void initView() {
    }

    public void setDrawAsSurfaceView(boolean drawAsSurfaceView) {
        // With true, the View system skips onDraw for this view. The viewport invalidation that
        // follows still happens only when pageRefresh is set.
        setWillNotDraw(drawAsSurfaceView);
        invalidateDirtyRect();
    }

    public void setPageRefresh(boolean pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    public void setDirtyRect(Rect dirtyRect) {
        // Keeps the caller's Rect object itself, so later changes the caller makes to it show up
        // in the next onDraw.
        this.dirtyRect = dirtyRect;
    }

    public void setReadBGMode(int readBGMode) {
        // Values below 1 are raised to 1, so 0 or -3 both become mode 1, the same value the
        // constructors start with.
        if (readBGMode < 1) {
            readBGMode = 1;
        }
        this.readBGMode = readBGMode;
        this.bgMode = BackgroundMode.getBGFromMode(this.readBGMode);
    }

    public int getReadBGMode() {
        return this.readBGMode;
    }

    public void invalidateDirtyRect() {
        invalidateRect(ViewportManager.getInstance().getViewRect());
    }

    public void invalidateRect(Rect rect) {
        invalidateRegion(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void invalidateRegion(int left, int top, int right, int bottom) {
        if (this.pageRefresh) {
            invalidate(left, top, right, bottom);
        }
    }

    protected void onDraw(Canvas canvas) {
        // Zero means the limit has not been read yet. It is cached on the first draw, and
        // getMaxDrawingHeight returns 0 before that.
        if (this.maxDrawingHeight == 0) {
            this.maxDrawingHeight = canvas.getMaximumBitmapHeight();
        }
        canvas.drawColor(ReadBackgroundColor.forMode(this.readBGMode));
        drawContent(canvas, this.dirtyRect);
    }

    public int getMaxDrawingHeight() {
        return this.maxDrawingHeight;
    }

    public void onSurfaceReady() {
    }

    protected abstract void drawContent(Canvas canvas, Rect rect);
}
