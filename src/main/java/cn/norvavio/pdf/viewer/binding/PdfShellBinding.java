/*
 * Binds a PDF shell layout that holds a render view, an annotation view and two frame layouts,
 * with no variables and no observed fields. Its dirty flag only records whether a pass is pending.
 * invalidateAll sets the flag and executeBindings clears it without touching any view.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.R;

public class PdfShellBinding extends AnnotationEditorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The four views found by id take slots 1 to 4. Slot 0 is the root, cast as the
        // PDFFrameLayout, which makes the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.pdf_render_view, 1);
        sViewsWithIds.put(R.id.pdf_annotation_view, 2);
        sViewsWithIds.put(R.id.pdf_render_attached_view, 3);
        sViewsWithIds.put(R.id.pdf_shell_content, 4);
    }

    /**
     * Starts at -1, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PdfShellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PdfShellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // 0 observable slots, matching the onFieldChange below that returns false for every input.
        super(bindingComponent, root, 0
                , (cn.norvavio.pdf.viewer.shell.annotation.widget.PDFAnnotationView) bindings[2]
                , (cn.norvavio.pdf.viewer.common.PDFFrameLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[3]
                , (cn.norvavio.pdf.viewer.editor.view.PDFRenderEditorView) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
        );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the whole pass. Afterwards hasPendingBindings
        // returns false until invalidateAll sets the flag again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
