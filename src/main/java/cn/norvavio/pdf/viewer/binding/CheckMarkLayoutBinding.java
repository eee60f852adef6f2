/*
 * Binding for a layout made of a root LinearLayout at index 0 and a CheckMarkView at index 1,
 * found through the id map. It has no variables or observables. The mask is set to 1 by
 * invalidateAll and cleared by executeBindings, so hasPendingBindings is true only between those
 * two calls. The CheckMarkView is handed to the superclass constructor, while the root stays
 * private here.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.R;

public class CheckMarkLayoutBinding extends CheckMarkBinding2 {
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Maps the checkMark id to index 1, so mapBindings places that view where the constructor
        // reads it.
        sViewIds.put(R.id.checkMark, 1);
    }

    public CheckMarkLayoutBinding(@Nullable
                                  DataBindingComponent bindingComponent, @NonNull
                                  View root) {
        // 2 is the bindings array length: the root at index 0 and the check mark at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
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

    private CheckMarkLayoutBinding(@Nullable
                                   DataBindingComponent component, @NonNull
                                   View view, @NonNull
                                   Object[] bindings) {
        // Passes the CheckMarkView from index 1 to the superclass with a local field count of 0,
        // because nothing is observed.
        super(component, view, 0,
                (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
}
