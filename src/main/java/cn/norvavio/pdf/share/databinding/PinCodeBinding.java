/*
 * Concrete binding for a pin code layout rooted in a LinearLayout. The public constructor asks
 * ViewDataBinding.mapBindings to find the tagged root and three id-bearing views, and the private
 * constructor casts each one to its type. The layout has no variables or observed fields, so
 * binding work reduces to a dirty flag that invalidateAll raises and executeBindings clears.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.widgets.PinCodeView;

public class PinCodeBinding extends PinCodeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns: pinCode 1, cancel 2, confirm
     * 3, with slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.pinCode, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.confirm, 3);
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
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public PinCodeBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PinCodeBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The base takes cancel (slot 2), confirm (slot 3) and pinCode (slot 1), in that order.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[3], (PinCodeView) objArr[1]);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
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
