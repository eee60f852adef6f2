/*
 * Process-wide holder, created on the first getInstance() through a nested holder class, for the
 * flattened outline node list and the current outline index. The drawer reads that index to scroll
 * its list. onDetach() empties the list in place and resets the index to 0.
 */
package cn.norvavio.pdf.viewer.shell.outline;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.shell.outline.bookmark.OutlineNode;

import java.util.LinkedList;
import java.util.List;

public class OutlineManager extends ReaderComponent {
    /**
     * Holds whatever list setOutlineNodes was given, so clearing it in onDetach also clears the
     * caller's list.
     */
    private List<OutlineNode> outlineNodes = new LinkedList<>();
    private int currentIndex;

    public static OutlineManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setOutlineNodes(List<OutlineNode> linkedList) {
        outlineNodes = linkedList;
    }

    @Override
    protected void onDetach() {
        if (outlineNodes != null && !outlineNodes.isEmpty()) {
            outlineNodes.clear();
        }
        currentIndex = 0;
    }

    public List<OutlineNode> getOutlineNodes() {
        return outlineNodes;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private OutlineManager() {

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private static class InstanceHolder {
        private static OutlineManager instance = new OutlineManager();
    }
}
