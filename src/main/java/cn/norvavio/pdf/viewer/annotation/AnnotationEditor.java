package cn.norvavio.pdf.viewer.annotation;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * Editor for a single annotation. T is the data it takes through setData.
 */
public interface AnnotationEditor<T> {
    PDFAnnotation.AnnotationType getType();

    PDFAnnotation getAnnotation();

    RectF getBounds();

    void setData(T data);

    /**
     * Deletes the annotation being edited (the delete menu item's step).
     */
    void commit();

    void dismiss();
}
