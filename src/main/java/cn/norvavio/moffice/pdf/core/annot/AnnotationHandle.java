/*
 * Mutable box for an annotation's native pointer; PDFAnnotation shares one box among wrappers and
 * writes 0 after delete.
 */
package cn.norvavio.moffice.pdf.core.annot;

public class AnnotationHandle {
    long value = 0;

    public AnnotationHandle(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

    void setValue(long value) {
        this.value = value;
    }
}
