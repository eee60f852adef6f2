/*
 * Extends the reader view contract with access to the annotation view.
 */
package cn.norvavio.pdf.viewer.base;

import cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView;

public interface AnnotationReaderViews extends ReaderViews {
    PDFAnnotationView getAnnotationView();
}
