/*
 * Base for nodes in the gesture tree, each with a fixed id. Subclasses report whether they are
 * enabled and visible, handle down and move events, and draw themselves. findById matches only the
 * node's own id, and GestureGroup extends it to search its children.
 */
package cn.norvavio.pdf.viewer.reader.manager.gesture;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class GestureNode {

    private final int nodeId;

    public GestureNode(int id) {
        this.nodeId = id;
    }

    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    public abstract boolean onTouchMove(MotionEvent event);

    public abstract boolean onTouchDown(MotionEvent event);

    public abstract void draw(Canvas canvas, Rect visible);

    public void reset() {
    }

    public abstract void setEnabled(boolean enable);

    public GestureNode findById(int id) {
        return id == nodeId ? this : null;
    }
}
