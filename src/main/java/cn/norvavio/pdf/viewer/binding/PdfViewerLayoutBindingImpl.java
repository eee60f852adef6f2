/*
 * Binds the PDF viewer layout, which has no variables or observables. The public constructor maps
 * the render view, annotation view, attached-view container, shell content and root frame into an
 * array. The private constructor passes them, cast to their types, to BaseAnnotationViewerBinding.
 * The dirty flag only records whether the one initial pass is still pending.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.R;

@SuppressWarnings("all")
public class PdfViewerLayoutBindingImpl
        extends BaseAnnotationViewerBinding {

    /**
     * Slots 1 to 4 come from these ids, and the private constructor reads slot 0 as the
     * PDFFrameLayout, matching its casts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.pdf_render_view, 1);
        VIEW_IDS.put(R.id.pdf_annotation_view, 2);
        VIEW_IDS.put(R.id.pdf_render_attached_view, 3);
        VIEW_IDS.put(R.id.pdf_shell_content, 4);
    }

    private long mDirtyFlags = -1L;
    public PdfViewerLayoutBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the only flag bit and schedules executeBindings, which just clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(
            int variableId, Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    private PdfViewerLayoutBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView) bindings[2],
                (cn.norvavio.pdf.viewer.common.PDFFrameLayout) bindings[0],
                (android.widget.FrameLayout) bindings[3],
                (cn.norvavio.pdf.viewer.reader.PDFRenderView) bindings[1],
                (android.widget.FrameLayout) bindings[4]
        );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
