/*
 * Callbacks that RenderThread delivers on the main looper around rendering.
 */
package cn.norvavio.pdf.viewer.render.cache;

import cn.norvavio.moffice.pdf.core.reflow.ReflowController;

public interface RenderListener {

    void onPreRender();

    /**
     * id carries the view type the buffer was rendered for: 0 previous, 1 current, 2 next.
     */
    void onRendered(RenderBuffer buffer, ReflowController.ReflowResult result, int id);

    void onRenderFinished();
}
