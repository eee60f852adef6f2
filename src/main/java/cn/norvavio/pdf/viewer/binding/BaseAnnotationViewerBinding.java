/*
 * Abstract base with no bindable variable. It exposes five views as public final fields: an
 * annotation view, a PDFFrameLayout, page and overlay FrameLayouts, and a render view. A subclass
 * supplies them once through the constructor, so callers get typed access to the views without any
 * binding expressions.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BaseAnnotationViewerBinding extends ViewDataBinding {

    @NonNull
    public final cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView annotationView;

    @NonNull
    public final cn.norvavio.pdf.viewer.common.PDFFrameLayout frameLayout;

    @NonNull
    public final android.widget.FrameLayout overlayContainer;

    @NonNull
    public final android.widget.FrameLayout pageContainer;

    @NonNull
    public final cn.norvavio.pdf.viewer.reader.PDFRenderView renderView;

    /**
     * The parameter order differs from the field order. Callers must pass pageContainer, then
     * renderView, then overlayContainer.
     */
    protected BaseAnnotationViewerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView annotationView
            , cn.norvavio.pdf.viewer.common.PDFFrameLayout frameLayout
            , android.widget.FrameLayout pageContainer
            , cn.norvavio.pdf.viewer.reader.PDFRenderView renderView
            , android.widget.FrameLayout overlayContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.annotationView = annotationView;
        this.frameLayout = frameLayout;
        this.pageContainer = pageContainer;
        this.renderView = renderView;
        this.overlayContainer = overlayContainer;
    }

}
