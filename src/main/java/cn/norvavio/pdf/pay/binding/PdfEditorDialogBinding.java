/*
 * Connects an inflated dialog layout to its view fields and tracks whether the binding framework
 * still has a rebind pending. The two constructors resolve six slots through mapBindings, hand
 * four views to PdfEditorDialogBindingBase and keep the RelativeLayout root here, then mark
 * everything dirty. No variable or observable drives any view, so a binding pass only clears the
 * dirty flag.
 */
package cn.norvavio.pdf.pay.binding;

import cn.norvavio.pdf.pay.R;

public class PdfEditorDialogBinding extends PdfEditorDialogBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0, not listed, is the root
     * RelativeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_dialog_content, 1);
        sViewsWithIds.put(R.id.tv_dialog_content, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_member, 4);
        sViewsWithIds.put(R.id.tv_cancel_free, 5);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public PdfEditorDialogBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent,
                root, 6, sIncludes, sViewsWithIds));
    }

    private PdfEditorDialogBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings read from the root so that tag is free again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
