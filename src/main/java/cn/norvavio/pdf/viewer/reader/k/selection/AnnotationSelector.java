/*
 * Contract for selecting PDF annotations: handle a selection request or select one annotation
 * directly, query selection, editability and activity, and refresh, clear or dispose.
 */
package cn.norvavio.pdf.viewer.reader.k.selection;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectParams;

public interface AnnotationSelector {
    boolean handleSelection(SelectParams params);
    void clearSelection();
    void selectAnnotation(final PDFAnnotation annotation);
    boolean hasSelection();
    boolean canEdit();
    void refresh();
    void dispose();
    boolean isActive();
}
