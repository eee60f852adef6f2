/*
 * Binds a radar item layout that has no data variables, so it only hands its views to
 * ItemBaseBinding. mapBindings fills a seven-slot array: the root goes in slot 0, and the six
 * views listed in sViewsWithIds go in slots 1 to 6. The constructor passes those views to the
 * superclass and then calls invalidateAll. The dirty flag only records that a first pass is
 * pending, and executeBindings clears it without changing any view.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;

public class RadarItemBinding3 extends ItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
     * root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.linear_radar_icon, 1);
        sViewsWithIds.put(R.id.iv_item_radar_icon, 2);
        sViewsWithIds.put(R.id.receive_new_icon, 3);
        sViewsWithIds.put(R.id.home_radar_item_name, 4);
        sViewsWithIds.put(R.id.newest_file_from, 5);
        sViewsWithIds.put(R.id.line, 6);
    }
    private long mDirtyFlags = -1L;

    public RadarItemBinding3(DataBindingComponent bindingComponent, View root) {
        // 7 is the root slot plus the six id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RadarItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange is never given a field to report.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[6]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.base.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit; it just makes hasPendingBindings true until
            // executeBindings runs.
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
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
