/*
 * Root gesture group with id 0 that decides which child node receives a touch sequence. A child
 * that accepts touch down is held as pending, and the next non-down move makes it the moving
 * child. Before the switch, the old moving child is sent a cancel. Nodes not yet in the tree are
 * fetched by id from a GestureNodeFactory and attached on demand.
 */
package cn.norvavio.pdf.viewer.reader.manager;

import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.AnnotationSelectController;
import cn.norvavio.pdf.viewer.reader.controller.select.InsertionSelectController;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureGroup;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureNode;
import cn.norvavio.pdf.viewer.reader.manager.gesture.GestureNodeFactory;

/**
 * 管理手势节点
 */
public class ReadGestureHandler extends GestureGroup {

    private GestureNodeFactory nodeFactory;
    private GestureNode pendingNode;

    public ReadGestureHandler(PDFRenderView_Logic logic) {
        super(0);
        nodeFactory = new GestureNodeFactory(logic);
        // Ids 1 and 2 match the ids the factory uses for these controller types, so obtainNode
        // finds these instances rather than creating new ones.
        addChild(new AnnotationSelectController(1, logic));
        addChild(new InsertionSelectController(2, logic));
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        boolean handled = super.onTouchDown(event);
        // The child that claimed the down is remembered so that the following move can be routed
        // to it, even though GestureGroup picks its moving child only on ACTION_DOWN.
        if (handled) {
            pendingNode = hitChild;
        }
        return handled;
    }

    @Override
    public void reset() {
        pendingNode = null;
        super.reset();
    }

    /**
     * Looks the id up in this group and its descendants first. On a miss it asks the factory,
     * which caches by id, and attaches the result. A null from the factory is not added and is
     * returned as null.
     */
    public GestureNode obtainNode(int id) {
        GestureNode node = super.findById(id);
        if (node == null) {
            node = nodeFactory.getNode(id);
            addChild(node);
        }
        return node;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {

        // Despite its name, this holds the masked action, not a pointer count.
        final int touchCount = event.getAction() & MotionEvent.ACTION_MASK;
        // A down event drops the pending node so that the group's own down handling picks the
        // moving child afresh.
        if (pendingNode != null && touchCount == MotionEvent.ACTION_DOWN) {
            pendingNode = null;
        }

        if (pendingNode != null) {
            // 切换到新节点前先取消原节点的手势
            if (movingChild != null && movingChild != pendingNode) {
                // The event's action is temporarily changed to ACTION_CANCEL so the old child can
                // end its gesture, then restored so the pending node and the group see the
                // original move.
                int action = event.getAction();
                event.setAction(MotionEvent.ACTION_CANCEL);
                movingChild.onTouchMove(event);
                event.setAction(action);
            }
            movingChild = pendingNode;
            pendingNode = null;
        }

        return super.onTouchMove(event);
    }
}
