/*
 * Draws a horizontal page-turn view from three render buffers (0, 1, 2) owned by the
 * PageController. The controller's getScale value acts as the turn offset. A positive offset
 * slides buffer 0 in from the left over a clipped buffer 1. A negative offset slides buffer 1 out
 * to the left over a clipped buffer 2. A gradient shadow strip marks the moving edge. Registered
 * as the controller's view callback, it repaints on animation, reports rendered pages, and pushes
 * theme changes to the buffer manager.
 */
package cn.norvavio.pdf.viewer.reader.background;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.render.PageTileManager;
import cn.norvavio.pdf.viewer.reader.render.ReflowListener;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.render.cache.RenderBuffer;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class PageDecorView
    extends PageRenderer
    implements ReflowListener {
    private PageController logic;

    /**
     * A 25 dp wide, 5 px tall gradient strip, stretched to the page height by drawShadow.
     */
    private Bitmap decorBitmap;

    private PageTileManager model;

    private Matrix matrix = new Matrix();
    private Rect decorRect = new Rect();

    private PageBackground background2;
    private Paint shadowPaint;

    public PageDecorView(PDFRenderView renderView, int mode) {
        super(renderView, mode);
        this.logic = ((PageController)renderView.getBaseLogic());
        this.model = this.logic.getRenderer();

        this.background2 = new PageBackground(renderView.getContext(), this.model.getRenderMode());

        this.logic.setViewCallback(this);

        createShadowBitmap();
        initSelection(Overlay.DecorAnchor.decor_page);

        this.shadowPaint = new Paint();
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    private synchronized void drawPages(Canvas canvas, Rect clipRect) {

        float scaleBy = this.logic.getScale();
        float contentWidth = this.logic.getPageRect().width();

        if (scaleBy > 0) {
            canvas.save();

            drawClippedTile(canvas, clipRect, this.model.getTile(1), 1);
            drawShadow(canvas);
            // Example: page width 1000 and offset 300 show buffer 1 in x 300–1000, with buffer 0
            // translated by -700 so it covers -700–300 and its right edge meets the shadow at 300.
            canvas.translate(scaleBy - contentWidth, 0);
            drawTile(canvas, clipRect, this.model.getTile(0), 0);

            canvas.restore();
        } else if (scaleBy < 0) {
            canvas.save();
            drawClippedTile(canvas, clipRect, this.model.getTile(2), 2);
            drawShadow(canvas);
            // Example: width 1000 and offset -400 show buffer 2 in x 600–1000, with buffer 1
            // shifted to -400–600.
            canvas.translate(scaleBy, 0);
            drawTile(canvas, clipRect, this.model.getTile(1), 1);
            canvas.restore();
        } else {
            // At rest, a pending controller shows the background with loading text instead of
            // buffer 1.
            if (this.logic.isPending()) {
                this.background2.draw(canvas);
            } else {
                drawTile(canvas, clipRect, this.model.getTile(1), 1);
            }
        }
    }


    private void createShadowBitmap() {
        float density = this.renderView.getContext().getResources().getDisplayMetrics().density;
        // At density 2 the strip is 50 px wide.
        int r = (int)(density * 25);
        this.decorBitmap = Bitmap.createBitmap(r, 5, Bitmap.Config.ARGB_8888);
        LinearGradient linearGradient0 = new LinearGradient(0, 0, r, 0, 0x4C000000, 0x00000000, Shader.TileMode.CLAMP);
        LinearGradient linearGradient1 = new LinearGradient(0, 0, r, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
        LinearGradient linearGradient2 = new LinearGradient(0, 0, r, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
        // All three gradients are black fading to transparent; MULTIPLY also multiplies their
        // alphas, so the strip starts near alpha 0x4C and fades faster than one linear gradient.
        ComposeShader composeShader1 = new ComposeShader(linearGradient0, linearGradient1, PorterDuff.Mode.MULTIPLY);
        ComposeShader composeShader2 = new ComposeShader(linearGradient2, composeShader1, PorterDuff.Mode.MULTIPLY);
        Paint paint = new Paint();
        paint.setShader(composeShader2);
        Canvas canvas = new Canvas(this.decorBitmap);
        canvas.drawRect(0, 0, r, 5, paint);
    }

    @Override
    public void onScaleChanged(float scale) {
        onScaleAnimated(scale, true);
    }

    @Override
    public void drawContent(Canvas canvas, Rect clipRect) {
        // 多窗口逻辑
        if (DeviceUtil.isAtLeastNougat() && DisplayUtils.isInMultiWindowMode((Activity) this.renderView.getContext())) {
            // In multi-window mode the page rect is forced to the screen size. A refresh is
            // scheduled only if the buffer size differs, comparing the first value with the height
            // and the second with the width, and the rect differs from the pending one, so the
            // same refresh is not requested on every frame.
            this.logic.getPageRect().set(0, 0, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
            boolean needFix = false;
            int[] tileSize = new int[2];
            this.model.getTileSize(tileSize);
            if ((tileSize[0] != (int)this.logic.getPageRect().height() || tileSize[1] != (int)this.logic.getPageRect().width())) {
                needFix = true;
            }
            if (needFix) {
                boolean notEquals = !(this.logic.getPageRect().equals(this.logic.getPendingRect()));
                if (notEquals) {
                    this.logic.scheduleRefresh(this.logic.getPageRect());
                }
            }
        }

        canvas.save();

        this.logic.onZoomChanged(this.logic.getScale());

        // Fills with the render mode's colour first, so any area the buffers leave uncovered takes
        // the theme colour.
        canvas.drawColor(this.model.getRenderMode().getBackColor());

        drawPages(canvas, clipRect);
        // Modes other than 1 and 16 tint the page with their background color.
        if (this.mode != 1
            && this.mode != 16) {
            // Outside modes 1 and 16, multiplies the page area by that mode's background colour.
            shadowPaint.setColor(ColorTheme.getBGFromMode(this.mode).getBackColor());
            canvas.drawRect(this.logic.getPageRect(), shadowPaint);
        }

        canvas.restore();
    }

    @Override
    public void onPageRefreshed(PagePosition pagePosition, Bitmap result) {

    }

    /**
     * Called when a page bitmap has been rendered.
     */
    @Override
    public void onPageRendered(PagePosition page, Bitmap result) {
        // Null pages or bitmaps are ignored; listeners get the page's start index.
        if (page != null && result != null) {
            notifyPageRefresh(page.getPageStart());
            notifyBitmapUpdated(page.getPageStart(), result, null);
            if (!ReaderStateManager.getInstance().hasSelection()) {
                ReaderStateManager.getInstance().setHasSelection(true);
            }
        }
    }

    @Override
    public void onPageChanged(final int pageStart) {

    }

    @Override
    public void dispose() {
        super.dispose();

        if (this.decorBitmap != null) {
            this.decorBitmap.recycle();
        }

        // Unregisters before the fields are nulled, so later draws would fail.
        this.logic.removeViewCallback(this);
        this.background2.release();
        this.decorBitmap = null;
        this.logic = null;
        this.model = null;
        this.background2 = null;
    }

    @Override
    public void onUpdate() {
        this.renderView.setPageRefresh(false);
    }

    @Override
    public void onScaleAnimated(float scale, boolean noRecycle) {
        this.renderView.invalidate();
    }

    private void drawTile(Canvas canvas, Rect clipRect, RenderBuffer tile, int scene) {
        if (tile == null || tile.getBitmap() == null || this.model.isTileEmpty(scene)) {
            // A missing or empty buffer shows the background, with loading text only for the
            // neighbour buffers 0 and 2, not the current buffer 1.
            this.background2.drawContent(canvas, scene != 1);
        } else {
            // A failed tile is drawn as background only; a rendered one draws its bitmap.
            if (this.model.isTileFailed(scene)) {
                this.background2.drawContent(canvas, false);
            } else {
                // The matrix is never changed, so the bitmap is drawn at the canvas origin in the
                // current translation.
                canvas.drawBitmap(tile.getBitmap(), this.matrix, null);
                drawDecorPages(tile.getPage(), canvas, clipRect);
            }
        }
    }


    @Override
    public void setMode(int mode) {
        int preMode = this.mode;
        super.setMode(mode);
        // The first assignment only sets the base theme and skips the background and buffer
        // updates.
        if (preMode == -1) {
            return;
        }

        this.background2.updateBackInfo(this.background);

        // Switching to a night theme or away from mode 16 makes the buffer manager take the theme;
        // other switches only repaint.
        if (this.background.isNightMode() || this.background.isNightMode() || preMode == 16) {
            this.model.setColorTheme(this.background);
        } else {
            this.renderView.invalidate();
        }
    }

    private void drawClippedTile(Canvas canvas, Rect clipRect, RenderBuffer tile, int scene)
    {
        float scaleBy = this.logic.getScale();

        RectF bounds = this.logic.getPageRect();
        float pageWidth = bounds.width();
        canvas.save();

        // Offsets are truncated to whole pixels, so the clip starts at the offset when positive,
        // or at width plus offset when negative.
        float clipWidth = (scaleBy > 0) ? (int)scaleBy : (int)(pageWidth + scaleBy);
        canvas.clipRect(clipWidth, 0, pageWidth, bounds.height());

        if (tile == null || tile.getBitmap() == null || this.model.isTileEmpty(scene)) {
            // Unlike drawTile, an empty uncovered buffer here always shows the loading text.
            this.background2.draw(canvas);
        } else {
            if (this.model.isTileFailed(scene)) {
                this.background2.drawContent(canvas, false);
            } else {
                canvas.drawBitmap(tile.getBitmap(), this.matrix, null);
                drawDecorPages(tile.getPage(), canvas, clipRect);
            }
        }

        canvas.restore();
    }

    private void drawShadow(Canvas canvas) {
        float scaleBy = this.logic.getScale();
        RectF bounds = this.logic.getPageRect();
        int width = this.decorBitmap.getWidth();
        int right;
        if (scaleBy > 0) {
            right = (int)(scaleBy);
            this.decorRect.set(right, 0, right + width, (int)bounds.height());
        } else {
            float iRight = bounds.width();
            right = (int)(iRight + scaleBy);
            // The strip starts at the moving edge and extends rightward by the bitmap's width,
            // full page height.
            this.decorRect.set(right, 0, (int)(iRight + scaleBy + width), (int)bounds.height());
        }
        canvas.drawBitmap(this.decorBitmap, null, this.decorRect, null);
    }

    @Override
    public void onPageUpdated(PagePosition pagePosition, Bitmap result) {

    }
}
