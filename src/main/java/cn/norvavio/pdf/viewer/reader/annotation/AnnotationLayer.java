/*
 * Renders a sliding page layout by combining two tile managers. Each visible page gets the
 * annotation manager's slot tile, scaled into the page's on-screen rectangle. The other manager's
 * front tile is drawn on top while that manager is busy, unless a refresh is pending. Most layout
 * and tile events only trigger a repaint. setMode passes the new theme to both managers, and a
 * theme change that needs re-rendering sets refreshing, which hides the front tile until
 * onTileRendered clears it.
 */
package cn.norvavio.pdf.viewer.reader.annotation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayoutListener;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.reader.tile.PageTile;
import cn.norvavio.pdf.viewer.reader.tile.RenderThread;
import cn.norvavio.pdf.viewer.reader.tile.TileManager;
import cn.norvavio.pdf.viewer.reader.tile2.Tile;
import cn.norvavio.pdf.viewer.reader.tile2.TileRenderer;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class AnnotationLayer extends PageRenderer
    implements TileRenderer.Listener, RenderThread.RenderListener, PageLayoutListener {
    /**
     * Scratch matrix for drawTiles; it is reset before each page's transform is built.
     */
    private Matrix matrix = new Matrix();
    private RectF tmpRect = new RectF();

    private Paint paint = new Paint();
    private Paint multiplyPaint;
    /**
     * Set by setMode when tiles must be re-rendered and cleared by onTileRendered; while true,
     * drawSelection draws nothing.
     */
    private boolean refreshing = false;

    private TileManager tileLayer;
    /**
     * Its slot array is indexed by PageItem.slot in drawTiles.
     */
    private cn.norvavio.pdf.viewer.reader.tile2.TileManager annotLayer;

    private SlidingPageLayout baseLogic;

    public AnnotationLayer(PDFRenderView renderView, int mode) {
        super(renderView, mode);
        // The render view's base logic must be a SlidingPageLayout, or this cast throws
        // ClassCastException.
        baseLogic = (SlidingPageLayout)renderView.getBaseLogic();
        tileLayer = new TileManager(renderView);

        annotLayer = new cn.norvavio.pdf.viewer.reader.tile2.TileManager(renderView);

        tileLayer.setColorTheme(background);
        annotLayer.setDisplayMode(background);

        baseLogic.addListener(this);

        tileLayer.addRenderListener(this);
        annotLayer.addListener(this);

        addDecor(OverlayType.ANNOTATIONFRAME, Overlay.DecorAnchor.decor_view);
        initSelection(Overlay.DecorAnchor.decor_view);

        multiplyPaint = new Paint();
        // MULTIPLY multiplies each channel by the tint, so white page pixels take the tint colour
        // and black pixels stay black.
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    // Draws the front tile of the tile layer while it is busy and no refresh is pending.
    private void drawSelection(Canvas canvas, RectF viewport) {

        if (this.tileLayer.isBusy() && !this.refreshing) {
            PageTile tile = this.tileLayer.getFrontTile();
            if (tile != null && tile.isValid()) {
                canvas.save();
                // Maps the tile's bounds through its transform to get the on-screen rectangle, so
                // the clip matches exactly where the bitmap lands.
                this.tmpRect.set(tile.bounds);
                tile.transform.mapRect(this.tmpRect);
                canvas.clipRect(this.tmpRect);
                canvas.drawBitmap(tile.bitmap, tile.transform, null);

                canvas.restore();
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas, Rect clipRect) {
        canvas.save();

        RectF viewport = baseLogic.getViewRect();

        // Everything drawn below stays inside the layout's viewport.
        canvas.clipRect(viewport);

        // Order matters: page tiles first, then the busy front tile over them, then the tint over
        // both.
        drawTiles(canvas, viewport);
        drawSelection(canvas, viewport);

        // Modes other than 1 and 16 tint the view with their background color.
        if (this.mode != 1
            && this.mode != 16) {
            multiplyPaint.setColor(ColorTheme.getBGFromMode(this.mode).getBackColor());
            canvas.drawRect(viewport, multiplyPaint);
        }

        canvas.restore();
    }

    @Override
    public void setMode(int mode) {
        int preMode = this.mode;

        // An unchanged mode returns before any theme is pushed or any redraw is requested.
        if (preMode == mode) {
            return;
        }

        super.setMode(mode);
        // Both managers receive the theme as it stands after super.setMode.
        annotLayer.setDisplayMode(this.background);

        tileLayer.setColorTheme(this.background);
        // The first assignment (previous mode -1) only sets the themes, with no re-render or
        // repaint.
        if (preMode == -1) {
            return;
        }

        // Switching to a night theme or away from mode 16 invalidates the tiles for a full
        // re-render; other switches only repaint, because the tint is applied at draw time.
        if (this.background.isNightMode() || this.background.isNightMode() || preMode == 16) {
            this.refreshing = true;
            tileLayer.invalidate();
            annotLayer.refresh();
        } else {
            this.renderView.invalidate();
        }
    }

    public void setAnnotMode(int annotMode) {
        annotLayer.invalidatePage(annotMode);
    }

    @Override
    public void dispose() {
        super.dispose();

        this.tileLayer.destroy();
        this.annotLayer.destroy();
        // After dispose, drawContent would dereference a null layout, so no draw may follow.
        this.baseLogic = null;
    }


    @Override
    public void onBitmapReady() {
        this.renderView.invalidate();
    }

    @Override
    public void onPageResized() {
        this.renderView.invalidate();
    }

    public void invalidateAll() {
        this.tileLayer.invalidate();
    }


    private void drawTiles(Canvas canvas, RectF viewport) {
        canvas.save();
        tmpRect.setEmpty();
        for (PageItem p : baseLogic.getPages()) {
            if (p == null) {
                continue;
            }

            final RectF pr = p.bitmapRect;

            // The cheap vertical checks reject most off-screen pages before the full intersection
            // test; for example, a page spanning 0–800 against a viewport starting at 900 fails on
            // bottom <= top.
            if (pr.bottom <= viewport.top || pr.top >= viewport.bottom || !RectF.intersects(pr, viewport)) {
                continue;
            }

            Tile t = annotLayer.getSlots()[p.slot];
            // Only a tile that has a bitmap and its dirty flag set is drawn; otherwise the page is
            // filled with a plain colour.
            if (t != null && t.hasBitmap() && t.dirty) {
                matrix.reset();

                // Example: tile bounds 100,200–600,900 (500×700) and page rect 0,50–1000,1450 give
                // sx = sy = 2, so tile corner (100,200) moves to (0,0), stays (0,0) after scaling,
                // then lands at (0,50).
                float sx = p.bitmapRect.width() / t.bounds.width();
                float sy = p.bitmapRect.height() / t.bounds.height();

                matrix.postTranslate(-t.bounds.left, -t.bounds.top);
                matrix.postScale(sx, sy);
                matrix.postTranslate(p.bitmapRect.left, p.bitmapRect.top);

                canvas.save();
                canvas.clipRect(p.bitmapRect.left, p.bitmapRect.top,
                    p.bitmapRect.right, p.bitmapRect.bottom);
                canvas.drawBitmap(t.bitmap, matrix, null);
                canvas.restore();
            } else if (background != null) {
                ColorTheme col;
                if (background.isNightMode()) {
                    col = background;
                } else {
                    col = ColorTheme.DEFAULT;
                }
                paint.setColor(col.getBackColor());
                canvas.drawRect(p.bitmapRect, paint);
            }
        }

        canvas.restore();
    }

    @Override
    public void onScroll(float dx, float dy) {
        this.renderView.invalidate();
    }

    @Override
    public void onPageAdded(PageItem page) {

    }

    @Override
    public void onPageReplaced(PageItem page) {
        this.renderView.invalidate();
    }

    @Override
    public void onPageRemoved(PageItem page) {

    }

    @Override
    public void onStateChanged(Tile tile, boolean ready, boolean busy) {
        // Only a transition to ready repaints and reports the tile's page and bitmap.
        if (ready) {
            this.renderView.invalidate();

            notifyPageRefresh(tile.pageIndex);
            notifyBitmapUpdated(tile.pageIndex, tile.bitmap, null);
        }
    }

    @Override
    public void onRectUpdated(Tile tile, RectF rect) {
        this.renderView.invalidate();
    }

    @Override
    public void onTileRendered(final PageTile tile) {
        if (this.renderView != null) {
            // The first finished tile after a theme switch ends the refresh, so the front tile is
            // drawn again.
            if (this.refreshing) {
                this.refreshing = false;
            }

            this.renderView.invalidate();
        }
        if (!ReaderStateManager.getInstance().hasSelection()) {
            ReaderStateManager.getInstance().setHasSelection(true);
        }
    }


    @Override
    public void onScrollRect(final float scaleX, final float scaleY, final float pivotX, final float pivotY) {
        this.renderView.invalidate();
    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void onLayoutReset() {

    }

    @Override
    public void onPageMoved() {
    }
}
