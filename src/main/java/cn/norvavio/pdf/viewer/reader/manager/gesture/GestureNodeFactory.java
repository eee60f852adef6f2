/*
 * Creates gesture nodes by id and caches them. Ids 1, 2 and 4 build selection controllers bound to
 * the render logic, and any other id is requested from an optional provider.
 */
package cn.norvavio.pdf.viewer.reader.manager.gesture;

import android.util.SparseArray;

import cn.norvavio.pdf.viewer.annotation.markup.FreeSelectController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.AnnotationSelectController;
import cn.norvavio.pdf.viewer.reader.controller.select.InsertionSelectController;

public class GestureNodeFactory implements GestureTarget {
    private SparseArray<GestureNode> nodeCache;
    private PDFRenderView_Logic logic;
    private GestureNodeProvider nodeProvider;

    public GestureNodeFactory(PDFRenderView_Logic logic) {
        this.logic = logic;
        nodeCache = new SparseArray<>();
    }

    private GestureNode createNode(int gesture) {
        // Without logic no node is built, and the null is cached like any other result.
        if (logic == null) {
            return null;
        }
        switch (gesture) {
            case 1:
                return new AnnotationSelectController(gesture, logic);
            case 2:
                return new InsertionSelectController(gesture, logic);
            case 4:
                return new FreeSelectController(gesture, logic);
            default:
                // When nodeProvider is null, every id other than 1, 2 and 4 yields null.
                return nodeProvider != null ? nodeProvider.findNode(gesture) : null;
        }
    }

    public GestureNode getNode(int nodeId) {
        GestureNode node = nodeCache.get(nodeId);
        if (node == null) {
            node = createNode(nodeId);
            // A null node is stored too, but SparseArray.get cannot tell it from a missing key, so
            // creation is retried on the next call.
            nodeCache.put(nodeId, node);
        }
        return node;
    }

}
