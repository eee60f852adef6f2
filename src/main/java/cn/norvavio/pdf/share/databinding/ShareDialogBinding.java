/*
 * Concrete share dialog binding that finds the dialog's five views in one pass over the root and
 * passes them to the base class. It binds no variables, so its rebind cycle only clears the dirty
 * flag.
 */
package cn.norvavio.pdf.share.databinding;

public class ShareDialogBinding extends ShareDialogBaseBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 4 hold the grid, indicator, line and cancel views, and slot 0 is the root,
        // which gives the array size of 5 used below.
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.gridView, 1);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.indicator, 2);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.line, 3);
        sViewsWithIds.put(cn.norvavio.pdf.share.R.id.cancel, 4);
    }

    private long mDirtyFlags = -1L;
    public ShareDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShareDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The cancel text comes from slot 4 although it is the first argument, so argument order
        // follows the base signature, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (cn.norvavio.pdf.share.ui.widgets.share.view.KSPageIndicatorView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the single rebind-everything bit; hasPendingBindings stays true until
                // executeBindings resets the flags to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
