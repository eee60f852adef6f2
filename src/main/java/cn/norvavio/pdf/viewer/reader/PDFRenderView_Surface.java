/*
 * Base drawing view that paints the reading background and then hands page content to subclasses
 * through drawContent. Redraw requests go through invalidateRegion, which posts an invalidate only
 * while pageRefresh is true. The flag starts false, setPageRefresh(true) turns it on and dispose
 * turns it off again, so nothing repaints outside that window. refreshSurface invalidates the
 * whole view rectangle held by the ReaderRectManager singleton.
 */
package cn.norvavio.pdf.viewer.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;

/**
 * 界面绘制组件
 * 1：view api 管理组件
 * 2：surface api 管理
 */
public abstract class PDFRenderView_Surface extends View {
    protected Rect dirtyRect = new Rect();

    protected int renderMode = 0;

    /**
     * 默认阅读背景模式为1
     */
    protected int readBGMode = 1;
    /**
     * Stays 0 until the first onDraw stores the canvas limit, so getMaxDrawingHeight returns 0
     * before any draw.
     */
    private int maxDrawingHeight;
    protected boolean pageRefresh;

    public PDFRenderView_Surface(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorTheme theme = ColorTheme.DEFAULT;
        initView();
    }

    public PDFRenderView_Surface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ColorTheme theme = ColorTheme.DEFAULT;
        initView();
    }

    ////////////////////////////*广播界面刷新消息*////////////////////////////////
    public void invalidateRect(Rect dirtyRect) {
        // Unpacks the rectangle so it passes through the same pageRefresh gate as direct region
        // requests.
        invalidateRegion(dirtyRect.left, dirtyRect.top, dirtyRect.right, dirtyRect.bottom);
    }

    /**
     * 用来通告组件刷新界面。
     */
    public void refreshSurface() {
        // Uses the shared manager's viewRect, which stays 0,0,0,0 until setViewRect is called on
        // it, so early calls invalidate an empty area.
        invalidateRect(ReaderRectManager.getInstance().getViewRect());
    }

    /**
     * 用来通告组件刷新界面，仅在允许页面刷新时生效。
     */
    public void invalidateRegion(int left, int top, int right, int bottom) {
        if (!pageRefresh)
            return;

        // postInvalidate may be called from any thread; the redraw happens later on the UI thread.
        postInvalidate(left, top, right, bottom);
    }


    public int getMaxDrawingHeight() {
        return maxDrawingHeight;
    }

    public int getReadBGMode() {
        return readBGMode;
    }

    ////////////////////////////*用于控制绘制逻辑*////////////////////////////////
    protected abstract void drawContent(Canvas canvas, Rect dirtyRect);

    private void initView() {
    }

    public void onRenderReady() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once; later draws reuse the cached value.
        if (maxDrawingHeight == 0) {
            maxDrawingHeight = canvas.getMaximumBitmapHeight();
        }
        /**这里绘制背景，注意必须在下面内容绘制逻辑之上*/
        canvas.drawColor(ReadBgColors.getBgColor(readBGMode));
        // Subclasses receive the rectangle last passed to setDirtyRect (initially an empty Rect),
        // not the canvas clip.
        drawContent(canvas, dirtyRect);
    }


    ////////////////////////////*用于控制绘制逻辑*////////////////////////////////

    public void setDirtyRect(Rect dirtyRect) {
        // Keeps the caller's object, not a copy, so later edits to that Rect change what the next
        // onDraw passes to drawContent.
        this.dirtyRect = dirtyRect;
    }


    /**
     * 设置阅读view的绘制刷新方式，为true时不回调onDraw，随后刷新界面。
     *
     * @param asSurface
     */
    public void setDrawAsSurfaceView(boolean asSurface) {
        setWillNotDraw(asSurface);
        refreshSurface();
    }

    public void dispose() {
        // Only stops further invalidation requests; nothing else is released here.
        pageRefresh = false;
    }

    public void setPageRefresh(boolean pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    public void setReadBGMode(int readBGMode) {
        // Values below 1 are raised to 1: 0 or -3 become 1, while 16 stays 16 and selects the dark
        // colour in ReadBgColors.
        this.readBGMode = readBGMode < 1 ? 1 : readBGMode;
        ColorTheme.getBGFromMode(this.readBGMode);
    }
}
