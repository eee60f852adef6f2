/*
 * Callback receiving a rendered region's edges and a night-mode flag.
 */
package cn.norvavio.moffice.pdf.core.std;

public interface RenderRegionListener {
    void setNightMode(boolean isRendered);

    void setRegion(float left, float top, float right, float bottom);
}
