/*
 * Forwards undo, redo and canUndo to the editor of the current session's document, which is looked
 * up again on every call.
 */
package cn.norvavio.pdf.viewer.annotation.sketch;

import cn.norvavio.pdf.viewer.document.DocumentSession;

public class SketchStateHelper {
    public void undo() {
        DocumentSession.getInstance().getDocument().getEditor().undo();
    }

    public boolean canUndo() {
        return DocumentSession.getInstance().getDocument().getEditor().canUndo();
    }

    public void redo() {
        DocumentSession.getInstance().getDocument().getEditor().redo();
    }
}
