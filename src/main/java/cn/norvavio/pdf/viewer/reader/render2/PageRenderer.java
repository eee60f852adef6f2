/*
 * Base for renderers that paint the reader view. Subclasses supply drawContent, and draw then adds
 * view-anchored overlays, the view's controller nodes and the registered OverlayDrawers. Nothing
 * is drawn while the shared visible rect is empty. Overlays sit in two maps keyed by OverlayType,
 * one anchored to the view and one to pages. Each map holds at most one overlay per type, attached
 * when added and detached when removed or disposed. The class also keeps a mode and its
 * ColorTheme, page update listeners and a page number indicator built lazily. After dispose, the
 * maps and lists are null, so the add, draw and notify methods cannot be used.
 */
package cn.norvavio.pdf.viewer.reader.render2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.lifecycle.Disposable;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.reader.CanvasDrawer;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Surface;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.animation2.PageNumberIndicator;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayFactory;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PageRenderer implements CanvasDrawer, Disposable {
    protected PDFRenderView renderView;
    /**
     * Taken from the ReaderRectManager singleton. draw returns early while it is empty.
     */
    protected Rect visibleRect;
    protected int mode;
    protected ColorTheme background;
    private PageNumberIndicator drawer;
    private AbstractHighlight selection;
    private ArrayList<PageUpdateListener> pageListeners = new ArrayList<>();
    private ArrayList<OverlayDrawer> overlayDrawers = new ArrayList<>();
    protected HashMap<OverlayType, Overlay> decorViews = new HashMap<>();
    /**
     * Holds only overlays that are also DrawableOverlay, so each can be drawn against a page.
     */
    protected HashMap<OverlayType, DrawableOverlay> decorPages = new HashMap<>();

    public PageRenderer(PDFRenderView view, int mode) {
        renderView = view;
        visibleRect = ReaderRectManager.getInstance().getViewRect();
        this.mode = mode;
        background = ColorTheme.getBGFromMode(mode);

    }

    /**
     * Built on first use by refreshPage. When the indicator hides, a repaint is posted to the main
     * thread. renderView is checked again inside the posted task, because dispose may have nulled
     * it in between.
     */
    private PageNumberIndicator getDrawer() {
        if (drawer == null) {
            drawer = new PageNumberIndicator(renderView, new PageNumberIndicator.IndicatorListener() {
                @Override
                public void onHidden() {
                    if (renderView != null) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                PDFRenderView_Surface panel = renderView;
                                if (panel != null) {
                                    panel.refreshSurface();
                                }
                            }
                        });
                    }
                }
            });
        }

        return drawer;
    }

    /**
     * Does nothing until the indicator has been created, so numbers appear only after refreshPage
     * has run at least once.
     */
    public void draw(Canvas canvas, int x, int y, int pageNumber) {
        PageNumberIndicator drawers = this.drawer;
        if (drawers != null) {
            drawers.draw(canvas, x, y, pageNumber);
        }
    }

    public abstract void drawContent(Canvas canvas, Rect rect);

    /**
     * The overlay is detached only if the chosen map actually held an entry for that type.
     */
    public void removeDecor(OverlayType name, Overlay.DecorAnchor anchor) {
        Overlay overlay = null;
        switch (anchor) {
            case decor_view:
                overlay = decorViews.remove(name);
                break;
            case decor_page:
                overlay = decorPages.remove(name);
                break;
        }

        if (overlay != null) {
            overlay.onDetach(this);
        }
    }

    @Override
    public void dispose() {
        // Overlays are detached while the renderer is still whole. After that the lists are
        // cleared and every reference is nulled.
        disposeDecors(decorPages);
        disposeDecors(decorViews);

        pageListeners.clear();
        overlayDrawers.clear();
        if(selection != null) {
            selection.dispose();
            selection = null;
        }

        pageListeners = null;
        overlayDrawers = null;
        decorPages = null;
        decorViews = null;

        renderView = null;
        drawer = null;
    }

    /**
     * Every overlay is detached by key first, and the map is cleared after the loop. Removing
     * entries during iteration would throw ConcurrentModificationException.
     */
    private void disposeDecors(HashMap<OverlayType, ? extends Overlay> overlays) {
        if(overlays != null && !overlays.isEmpty()) {
            for (OverlayType name : overlays.keySet()) {
                Overlay overlay = overlays.get(name);
                if(overlay != null) {
                    overlay.onDetach(this);
                }
            }
            overlays.clear();
        }
    }

    /**
     * Showing the indicator creates it if needed. The surface is repainted only on request, and
     * only while the view is still set.
     */
    public void refreshPage(boolean checkSurface) {
        getDrawer().show();
        if (checkSurface && null != renderView) {
            renderView.refreshSurface();
        }
    }

    protected void initSelection(Overlay.DecorAnchor anchor) {
        // addDecor must return an AbstractHighlight for SELECTION. The cast and addListener fail
        // otherwise.
        selection = (AbstractHighlight) addDecor(OverlayType.SELECTION, anchor);

        renderView.setSelection(selection);
        selection.addListener(new AbstractHighlight.ChangeListener() {
            @Override
            public void onChange() {
                // Controller nodes 4 and 2 are enabled only while the selection holds a range.
                boolean hasRange = selection.hasRange();
                renderView.getControllerViews().obtainNode(4).setEnabled(hasRange);
                renderView.getControllerViews().obtainNode(2).setEnabled(hasRange);
            }
        });
    }

    /**
     * The view map is searched first, so a type present in both maps resolves to the view overlay.
     */
    public Overlay getDecor(OverlayType name) {
        Overlay overlay = decorViews.get(name);
        return overlay == null ?
                decorPages.get(name) : overlay;
    }

    public void removeDecorView(OverlayType name) {
        removeDecor(name, Overlay.DecorAnchor.decor_view);
    }

    public Overlay addDecorView(OverlayType name) {
        return addDecor(name, Overlay.DecorAnchor.decor_view);
    }

    public void setMode(int mode) {
        // Values below 1 are raised to 1, so -1 or 0 becomes mode 1, and the background is derived
        // from the clamped mode.
        if (mode < 1) {
            mode = 1;
        }
        this.mode = mode;
        this.background = ColorTheme.getBGFromMode(mode);
    }

    public Overlay addDecor(OverlayType name, Overlay.DecorAnchor anchor) {
        // Each call creates a new overlay. If the type is already mapped, or a page anchor gets an
        // overlay that is not drawable, the new one is returned but neither stored nor attached.
        Overlay overlay = OverlayFactory.getInstance().createOverlay(name);
        if(overlay == null) {
            return null;
        }

        switch (anchor) {
            case decor_view:
                if (!decorViews.containsKey(name)) {
                    decorViews.put(name, overlay);
                    overlay.onAttach(this);
                }
                break;
            case decor_page:
                if (!decorPages.containsKey(name) && overlay instanceof DrawableOverlay) {
                    decorPages.put(name, (DrawableOverlay) overlay);
                    overlay.onAttach(this);
                }
                break;
        }

        return overlay;
    }

    /**
     * Every page-anchored overlay receives the page object. HashMap iteration order is
     * unspecified, so overlays must not rely on drawing order.
     */
    protected void drawDecorPages(Object page, Canvas canvas, Rect rect) {
        for (Map.Entry<OverlayType, DrawableOverlay> decorEntry : decorPages.entrySet()) {
            decorEntry.getValue().draw(page, canvas, rect);
        }
    }

    protected void drawDecorViews(Canvas canvas, Rect rect) {
        for (Map.Entry<OverlayType, Overlay> decorEntry : decorViews.entrySet()) {
            decorEntry.getValue().draw(canvas, rect);
        }
    }

    public void notifyPageRefresh(int pageIndex) {
        // The view's page-refresh flag is set before the listeners run.
        renderView.setPageRefresh(true);
        for (PageUpdateListener listener : pageListeners) {
            listener.onPageUpdated(pageIndex);
        }
    }

    public void onPageRemoved(OverlayDrawer drawer) {
        overlayDrawers.remove(drawer);
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (visibleRect.isEmpty()) {
            return;
        }

        drawContent(canvas, rect);
        drawDecorViews(canvas, rect);
        renderView.getControllerViews().draw(canvas, rect);
        drawOverlays(canvas);
    }

    public void addPageListener(PageUpdateListener listener) {
        pageListeners.add(listener);
    }

    public void notifyBitmapUpdated(int pageIndex, Bitmap bitmap, Rect rect) {
        for (PageUpdateListener listener : pageListeners) {
            listener.onBitmapUpdated(pageIndex, bitmap, rect);
        }
    }

    public void onPageAdded(OverlayDrawer drawer) {
        overlayDrawers.add(drawer);
    }

    /**
     * Iterates over a copy, so a drawer may add or remove drawers during the loop without a
     * ConcurrentModificationException.
     */
    public void drawOverlays(Canvas canvas) {
        for (OverlayDrawer drawer : new ArrayList<>(overlayDrawers)) {
            drawer.drawOverlay(canvas);
        }
    }
}
