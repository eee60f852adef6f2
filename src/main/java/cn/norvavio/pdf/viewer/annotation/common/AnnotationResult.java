/*
 * Holds the result of an operation on an annotation: whether it changed the annotation, the
 * annotation itself, and a validity flag. Instances can only be built through the static factory.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * 注释对象经过操作后，返回实体类：主要字段包含：<pre>1.changed：是否改变了注释
 * 2.annotation ：批注对象
 * 3.valid：注释对象是否有效
 * </pre>
 */
public class AnnotationResult<T> {
    /**
     * 判断注释是否改变
     */
    private boolean changed = false;

    /**
     * 注释对象
     */
    private T annotation = null;

    /**
     * 注释对象是否有效
     */
    private boolean valid = true;

    private AnnotationResult(boolean changed, T annot, boolean isValid) {
        this.changed = changed;
        this.annotation = annot;
        this.valid = isValid;
    }

    /**
     * 判断注释是否有效
     *
     * @return 返回注释对象是否有效
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * 返回Annotation对象
     *
     * @return 返回注释对象
     */
    public T getAnnotation() {
        return this.annotation;
    }

    /**
     * 判断该对象是否改变
     */
    public boolean isChanged() {
        return this.changed;
    }

    /**
     * This is the only factory, and it always sets valid to true, so every result built here
     * reports isValid() as true and only the changed flag and the annotation vary.
     */
    public static AnnotationResult<PDFAnnotation> of(boolean changed, PDFAnnotation annotation) {
        return new AnnotationResult<PDFAnnotation>(changed, annotation, true);
    }
}
