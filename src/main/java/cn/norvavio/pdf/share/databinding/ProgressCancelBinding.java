/*
 * Concrete binding for a layout with a progress text and a cancel text inside a LinearLayout root.
 * The root, slot 0 of the mapBindings array, becomes the base's public rootLayout field rather
 * than a private field here, while the other two views are handed over without being stored.
 * Binding work is only a dirty flag.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class ProgressCancelBinding extends ProgressCancelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // With size 3 given to mapBindings, the slots are root 0, progress 1 and cancel 2.
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.cancel, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, whether from the -1 start or from
        // invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public ProgressCancelBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ProgressCancelBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Argument order is cancel (slot 2) and then progress (slot 1), matching the base's two
        // TextView parameters.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[1], (LinearLayout) objArr[0]);
        this.rootLayout.setTag(null);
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
