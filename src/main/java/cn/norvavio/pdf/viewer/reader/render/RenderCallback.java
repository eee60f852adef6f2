/*
 * Receives PageTileManager's reports: completion per previous, current and next buffer, failures
 * by slot index, and state resets.
 */
package cn.norvavio.pdf.viewer.reader.render;

import cn.norvavio.pdf.viewer.render.cache.RenderBuffer;

public interface RenderCallback {
    void onTileFailed(int index);

    void onPreviousTileFinished(RenderBuffer renderBuffer);

    void onCurrentTileFinished(RenderBuffer renderBuffer);

    void onNextTileFinished(RenderBuffer renderBuffer);

    void onRefresh();
}
