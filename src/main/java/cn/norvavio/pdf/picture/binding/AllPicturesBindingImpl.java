/*
 * Binds the all-pictures layout, which declares no variables, so the work is finding views and
 * tracking a dirty flag. mapBindings fills an array from the inflated root using the static
 * id-to-slot table. The private constructor casts those slots into the parent's fields. The
 * remaining methods share mDirtyFlags under this object's lock.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.picture.R;

public class AllPicturesBindingImpl extends AllPictureBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot; slot 0 is taken by the root LinearLayout, so the eight ids
     * use slots 1 to 8 and mapBindings is asked for 9 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.all_picure_top_bar_container, 1);
        sViewsWithIds.put(R.id.top_bar_back, 2);
        sViewsWithIds.put(R.id.top_bar_all_picture, 3);
        sViewsWithIds.put(R.id.top_bar_confirm, 4);
        sViewsWithIds.put(R.id.all_picure_recycler, 5);
        sViewsWithIds.put(R.id.all_picure_bottom_bar_container, 6);
        sViewsWithIds.put(R.id.bottom_bar_preview, 7);
        sViewsWithIds.put(R.id.bottom_bar_confim, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public AllPicturesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast slot must land on the matching parameter of AllPictureBinding; for example slot 2,
     * registered for top_bar_back, becomes backButton, and slot 5 becomes recyclerView.
     */
    private AllPicturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so it can be fetched from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any variable id without storing the value, so setting a variable
        // changes nothing on screen.
        boolean variableSet = true;
            return variableSet;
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
