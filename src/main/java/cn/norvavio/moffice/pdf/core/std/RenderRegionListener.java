package cn.norvavio.moffice.pdf.core.std;

/**
 * Receives the region and night mode a render is working with.
 */
public interface RenderRegionListener {
    void setNightMode(boolean z);

    void setRegion(float f, float f2, float f3, float f4);
}
