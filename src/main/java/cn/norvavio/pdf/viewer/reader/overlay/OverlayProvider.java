/*
 * Fallback supplier of overlays for types the factory does not build.
 */
package cn.norvavio.pdf.viewer.reader.overlay;

public interface OverlayProvider {
    Overlay createOverlay(OverlayType id);
}
