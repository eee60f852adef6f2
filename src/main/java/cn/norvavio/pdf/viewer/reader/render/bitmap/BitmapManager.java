/*
 * Bundles two tile managers from different packages: a loader from the cache package that hands
 * out per-page render tasks, and a cache from the tilecache package that renders regions into a
 * buffer. Each public method forwards to one or both of them. Callers reach the managers directly
 * through the getters to register listeners.
 */
package cn.norvavio.pdf.viewer.reader.render.bitmap;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.cache.PageRenderTask;
import cn.norvavio.pdf.viewer.reader.tilecache.TileManager;

public class BitmapManager {
    private PDFRenderView renderView;
    private cn.norvavio.pdf.viewer.reader.cache.TileManager loader;
    private TileManager cache;

    public BitmapManager(PDFRenderView view) {
        renderView = view;
        loader = new cn.norvavio.pdf.viewer.reader.cache.TileManager(renderView);
        cache = new TileManager(renderView);
    }

    public void setBackground(ColorTheme theme) {
        loader.setColorTheme(theme);
        cache.setRenderMode(theme);
    }

    public PageRenderTask getPageBitmap(int pageIndex) {
        return loader.getTile(pageIndex);
    }

    public void clearCache() {
        cache.resetRender();
    }

    public TileManager getCache() {
        return cache;
    }

    public cn.norvavio.pdf.viewer.reader.cache.TileManager getLoader() {
        return loader;
    }

    public void recycle() {
        loader.destroy();
        cache.release();
    }

    /**
     * The cache is reset before the loader refreshes, so the cache starts empty before the loader
     * begins its new pass.
     */
    public void refreshAll(boolean reset) {
        cache.resetRender();
        loader.refresh(reset);
    }

    public void refreshRect(int pageIndex, RectF rect, boolean force) {
        cache.renderPage(pageIndex, rect, force);
    }

    public void refreshPage(int pageIndex) {
        loader.refreshPage(pageIndex);
    }

    /**
     * The cache is re-enabled before it is reset, so the reset happens with the cache already on.
     */
    public void resetCache() {
        cache.setEnabled(true);
        cache.resetRender();
    }
}
