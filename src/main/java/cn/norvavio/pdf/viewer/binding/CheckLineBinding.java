/*
 * Binding for a layout whose only view, the root at index 0, is a CheckLineView. It declares no
 * variables and observes nothing, so the dirty mask only tracks whether a rebind is pending:
 * invalidateAll sets it to 1, and executeBindings clears it without touching any view. setVariable
 * returns true for every id, and onFieldChange never requests a rebind.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CheckLineBinding extends BaseCheckLineBinding {
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewIds = null;

    public CheckLineBinding(@Nullable
                            DataBindingComponent bindingComponent, @NonNull
                            View root) {
        // 1 is the length of the bindings array: only the root view is mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                sIncludes, sViewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CheckLineBinding(@Nullable DataBindingComponent component, @NonNull View view, @NonNull Object[] bindings) {
        // No observables are used, so the local field count is 0.
        super(component, view, 0,

                (cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView) bindings[0]
        );

        checkLine.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

}
