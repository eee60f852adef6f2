/*
 * Callback base with empty default methods, so subclasses override only the add, remove or change
 * events they need.
 */
package cn.norvavio.moffice.pdf.core.annot;

public abstract class AnnotationObserver {
    public void onAnnotationAdded(int index) {
    }

    public void onAnnotationRemoved(int index) {
    }

    public void onAnnotationChanged(int index) {
    }
}
