package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding for a palette of four circle color views; no variables are bound, so rebinds only clear
 * state.
 */
public class ColorPaletteBinding2 extends CircleColorBinding {
    /**
     * All bits set at start so the binding counts as pending until executed once.
     */
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Indices 1 to 4 follow the order the views are passed to the superclass; index 0 is the
        // root, so the array needs 5 slots.
        sViewIds.put(R.id.color_1, 1);
        sViewIds.put(R.id.color_2, 2);
        sViewIds.put(R.id.color_3, 3);
        sViewIds.put(R.id.color_4, 4);
    }

    public ColorPaletteBinding2(@Nullable
                               DataBindingComponent bindingComponent, @NonNull
                               View root) {
        // The count 5 must equal the highest id index plus one, or mapBindings has no slot for
        // color_4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate; executing just marks the binding clean.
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
        // Accepts any variable id and reports success, even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ColorPaletteBinding2(@Nullable
                                DataBindingComponent component, @NonNull
                                View view, @NonNull
                                Object[] bindings) {
        // The casts depend on the id order in sViewIds; swapping two puts would swap which view
        // each field holds.
        super(component, view, 0,
                (cn.norvavio.pdf.share.ui.widgets.view.CircleColorView) bindings[1],
                (cn.norvavio.pdf.share.ui.widgets.view.CircleColorView) bindings[2],
                (cn.norvavio.pdf.share.ui.widgets.view.CircleColorView) bindings[3],
                (cn.norvavio.pdf.share.ui.widgets.view.CircleColorView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the inflated tag so the root no longer carries the layout marker.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
}
