/*
 * Concrete binding for the toolbar layout. It finds the root LinearLayout, a FrameLayout and the
 * toolbar through mapBindings, exposes the toolbar through its parent, and binds no variables or
 * observables. Its dirty-flag methods only track whether a pass is pending, and executeBindings
 * just clears that flag.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar is found by id into slot 2; mapBindings fills slots 0 and 1 from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    private final LinearLayout rootLayout;
    private final FrameLayout toolbarContainer;
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is registered, so onFieldChange receives no calls to act on.
        super(bindingComponent, root, 0
                , (KSToolbar) bindings[2]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        toolbarContainer = (FrameLayout) bindings[1];
        toolbarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to rebind selectively.
                mDirtyFlags = 1L;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
