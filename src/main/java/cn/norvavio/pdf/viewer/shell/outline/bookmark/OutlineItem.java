/*
 * Thin wrapper over one PDFOutline entry, used for bookmark list items. Each method forwards to
 * the entry and returns its result, and delete() detaches the entry from its parent in the
 * document outline.
 */
package cn.norvavio.pdf.viewer.shell.outline.bookmark;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;

/**
 * Wraps outline
 */

public final class OutlineItem {
    private final PDFOutline outline;

    public OutlineItem(PDFOutline outline) {
        this.outline = outline;
    }

    public boolean setTitle(String title) {
        return outline.setTitle(title);
    }

    public String getTitle() {
        return outline.getTitle();
    }

    public boolean delete() {
        return outline.removeFromParent();
    }

    public PDFDestination getDestination() {
        return outline.getDestination();
    }
}
