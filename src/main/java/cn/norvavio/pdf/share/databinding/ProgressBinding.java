/*
 * Concrete binding for a progress layout rooted in a FrameLayout. mapBindings finds the root and
 * the progress view by id, and the private constructor casts both. With no variables or observed
 * fields, rebinding only clears a dirty flag that invalidateAll sets.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.widgets.view.PDFLoadProgress;

public class ProgressBinding extends LoadProgressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;

    static {
        // The array size of 2 given to mapBindings covers slot 0, the root, and this slot 1.
        sViewsWithIds.put(R.id.progress, 1);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets the flag under the instance lock; requestRebind then schedules executeBindings,
        // which resets the flag to zero.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public ProgressBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (PDFLoadProgress) objArr[1]);
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.mboundView0 = frameLayout;
        // Clearing the root's tag drops the layout tag set at inflation, and setRootTag then ties
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
