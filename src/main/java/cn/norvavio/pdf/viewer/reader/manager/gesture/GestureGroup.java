/*
 * Composite gesture node that routes touch events to an ordered list of children. On touch down,
 * the first enabled child that accepts becomes hitChild. A move carrying ACTION_DOWN picks the
 * first visible accepting child as movingChild, and later moves go to that child only. Drawing
 * runs in reverse order, so the first child is painted last. reset resets and removes every child,
 * leaving the group empty.
 */
package cn.norvavio.pdf.viewer.reader.manager.gesture;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class GestureGroup extends GestureNode {
    private ArrayList<GestureNode> children = new ArrayList<>();
    protected GestureNode movingChild;
    protected GestureNode hitChild;

    public GestureGroup(int id) {
        super(id);
    }

    public void addChild(GestureNode node) {
        insertChild(children.size(), node);
    }

    @Override
    public void reset() {
        // Iterating backwards lets each child be removed by index without shifting the ones not
        // yet visited.
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).reset();
            children.remove(i);
        }
        movingChild = null;
        hitChild = null;
        super.reset();
    }

    public List<GestureNode> getChildren() {
        return children;
    }

    public void insertChild(int index, GestureNode node) {
        // A null node is ignored, so adding a factory miss leaves the list unchanged.
        if (node == null) {
            return;
        }
        children.add(index, node);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * A no-op, because a group always reports itself as enabled and visible.
     */
    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Children are tried in list order, so an earlier child wins over a later one.
        for (GestureNode node : children) {
            if (node.isEnabled()) {
                if (node.onTouchDown(event)) {
                    hitChild = node;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, Rect visible) {
        // Painting from last to first puts the earliest child, the one that gets touches first, on
        // top.
        for (int i = children.size() - 1; i >= 0; i--) {
            GestureNode node = children.get(i);
            if (node.isVisible()) {
                node.draw(canvas, visible);
            }
        }
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Non-down events go only to the locked child; the result is false when none is set.
        if (action != MotionEvent.ACTION_DOWN) {
            return movingChild != null && movingChild.onTouchMove(event);
        }

        movingChild = null;
        for (GestureNode node : children) {
            // Here the check is visibility, whereas onTouchDown checks isEnabled.
            if (node.isVisible() && node.onTouchMove(event)) {
                hitChild = node;
                movingChild = node;
                break;
            }
        }
        return movingChild != null;
    }

    @Override
    public GestureNode findById(int id) {
        // The group's own id is checked first, so a child sharing that id is never returned.
        GestureNode node = super.findById(id);
        if (node != null) {
            return node;
        }
        for (GestureNode child : children) {
            // Returns the nested node with the id, searching each child in turn.
            GestureNode found = child.findById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
