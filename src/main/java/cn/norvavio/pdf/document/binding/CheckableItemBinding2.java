/*
 * Binds a checkable list-item layout of eleven views to the view fields declared in
 * CheckableItemBindingBase. It has no variables and observes no fields, so a rebind only clears
 * the dirty flag. The public constructor resolves views through mapBindings. The private
 * constructor casts each array slot into a base field, tags the root and schedules the first
 * rebind.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

public class CheckableItemBinding2 extends CheckableItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and the constructor
     * reads slots 1 to 10 by these indices, so a renumbered entry must match the casts below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_icon, 1);
        sViewsWithIds.put(R.id.right, 2);
        sViewsWithIds.put(R.id.cb_favorite, 3);
        sViewsWithIds.put(R.id.checked, 4);
        sViewsWithIds.put(R.id.tv_item_tittle, 5);
        sViewsWithIds.put(R.id.tv_item_detail_date, 6);
        sViewsWithIds.put(R.id.labelLayout, 7);
        sViewsWithIds.put(R.id.label_first, 8);
        sViewsWithIds.put(R.id.label_second, 9);
        sViewsWithIds.put(R.id.label_third, 10);
    }
    
    // views
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public CheckableItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The array size 11 is the root plus the ten ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CheckableItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (ImageView) bindings[1]
            , (CheckBox) bindings[8]
            , (LinearLayout) bindings[7]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[10]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
            return true;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executing only clears the pending flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
