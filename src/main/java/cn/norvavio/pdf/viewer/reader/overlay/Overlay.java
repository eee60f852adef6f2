/*
 * Overlay contract: draws through CanvasDrawer and is told when a page renderer attaches or
 * detaches it.
 */
package cn.norvavio.pdf.viewer.reader.overlay;

import cn.norvavio.pdf.viewer.reader.CanvasDrawer;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

public interface Overlay extends CanvasDrawer {
    void onAttach(PageRenderer renderer);

    void onDetach(PageRenderer renderer);

    enum DecorAnchor {
        decor_view,
        decor_page,
    }
}
