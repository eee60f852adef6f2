/*
 * Tree node over one PDFOutline entry, with a parent link, a child list filled in by
 * BookmarkManager's flattening, and an expanded flag for display. Depth is counted by walking
 * parent links, so top-level nodes with a null parent are at depth 0. Collapsing a node collapses
 * its whole subtree, while expanding affects only the node itself.
 */
package cn.norvavio.pdf.viewer.shell.outline.bookmark;

import cn.norvavio.moffice.pdf.core.outline.PDFOutline;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree node wrapping a {@link PDFOutline}
 */

public final class OutlineNode {
    private final OutlineNode parent;
    private final PDFOutline outline;
    private List<OutlineNode> children = new ArrayList<>();
    private boolean expanded = false;

    OutlineNode(OutlineNode parent, PDFOutline outline) {
        this.parent = parent;
        this.outline = outline;
    }

    public PDFOutline getOutline() {
        return outline;
    }

    public PDFOutline getFirstChild() {
        return outline.getFirstChild();
    }

    public int getDepth() {
        return getParent() == null ? 0 : getParent().getDepth() + 1;
    }

    public OutlineNode getParent() {
        return parent;
    }

    /**
     * Asks the wrapped outline entry, so it can be true before setChildren has run, unlike isLeaf,
     * which checks the stored list.
     */
    public boolean hasChildren() {
        return outline.hasChildren();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * Returns the parent node expanded. For root node, return false;
     */
    public boolean isParentExpanded() {
        return getParent() != null && getParent().isExpanded();
    }

    public void setChildren(List<OutlineNode> result) {
        children = result;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!this.expanded) {
            for (OutlineNode curNode : children) {
                curNode.setExpanded(false);
            }
        }
    }
}
