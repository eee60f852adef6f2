/*
 * Abstract ViewDataBinding base holding final references to five views of an annotation editor
 * layout. It has no variables or binding logic, and its constructor only stores the views and
 * forwards bindingComponent, root and localFieldCount to ViewDataBinding.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AnnotationEditorBinding extends ViewDataBinding {
    // views
    public final cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView annotationView;
    public final android.widget.FrameLayout frame;
    public final cn.norvavio.pdf.viewer.common.PDFFrameLayout frameLayout;
    public final cn.norvavio.pdf.viewer.editor.view.PDFRenderEditorView mDrawView;
    public final android.widget.FrameLayout overlayFrame;

    /**
     * Arguments arrive in a different order from the field declarations, with frameLayout before
     * frame, and drawView is stored as mDrawView.
     */
    protected AnnotationEditorBinding(Object bindingComponent, View root, int localFieldCount
            , cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView annotationView
            , cn.norvavio.pdf.viewer.common.PDFFrameLayout frameLayout
            , android.widget.FrameLayout frame
            , cn.norvavio.pdf.viewer.editor.view.PDFRenderEditorView drawView
            , android.widget.FrameLayout overlayFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.annotationView = annotationView;
        this.frameLayout = frameLayout;
        this.frame = frame;
        this.mDrawView = drawView;
        this.overlayFrame = overlayFrame;
    }

}
