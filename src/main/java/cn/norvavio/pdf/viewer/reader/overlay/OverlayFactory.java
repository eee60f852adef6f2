/*
 * Process-wide factory that builds overlays for the reader view. createOverlay picks a class by
 * overlay type and, for search and selection, by the render mode that ViewStateController reports.
 * Anything it cannot build itself goes to the optional OverlayProvider. setLogic must be called
 * first, because every built-in overlay is constructed around that logic object.
 */
package cn.norvavio.pdf.viewer.reader.overlay;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.overlay.battery.BatteryOverlay;
import cn.norvavio.pdf.viewer.reader.highlight.ReflowHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.ScaledHighlight;
import cn.norvavio.pdf.viewer.reader.highlight.TextHighlight;
import cn.norvavio.pdf.viewer.reader.overlay.search.PageSearchOverlay;
import cn.norvavio.pdf.viewer.reader.overlay.search.ReflowSearchOverlay;
import cn.norvavio.pdf.viewer.reader.overlay.search.TextSearchOverlay;

public class OverlayFactory extends ReaderComponent {
    /**
     * Cleared in onDetach, so the next getInstance call creates a fresh factory that needs
     * setLogic and setProvider again.
     */
    private static OverlayFactory instance;
    private PDFRenderView_Logic logic;
    private OverlayProvider provider;

    private OverlayFactory() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public synchronized static OverlayFactory getInstance() {
        if (instance == null) {
            instance = new OverlayFactory();
        }
        return instance;
    }

    public void setLogic(PDFRenderView_Logic logic) {
        this.logic = logic;
    }

    @Override
    protected void onDetach() {
        instance = null;
        logic = null;
    }

    public void setProvider(OverlayProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns null while no logic is set. Each search class casts the logic's base layout to its
     * own layout type, so the mode check must pick the class that fits the current layout. A state
     * other than the three modes, or a type other than SEARCH, SELECTION and BATTERYANDTIMETIPS,
     * leaves o null and falls through to the provider, which may itself return null.
     */
    public Overlay createOverlay(OverlayType type) {
        if (logic == null) {
            return null;
        }

        Overlay o = null;
        switch (type) {
            case SEARCH:
                if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_SINGLE) {
                    o = new TextSearchOverlay(logic);
                } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_DOUBLE) {
                    o = new ReflowSearchOverlay(logic);
                } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_FULLSCREEN) {
                    o = new PageSearchOverlay(logic);
                }
                break;
            case SELECTION:
                if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_SINGLE) {
                    o = new TextHighlight(logic);
                } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_DOUBLE) {
                    o = new ReflowHighlight(logic);
                } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_FULLSCREEN) {
                    o = new ScaledHighlight(logic);
                }
                break;
            case BATTERYANDTIMETIPS:
                o = new BatteryOverlay(logic);
                break;
            default:
                break;
        }
        if (o == null && provider != null) {
            o = provider.createOverlay(type);
        }
        return o;
    }
}
