/*
 * Binds a layout with a RelativeLayout root to AgreePromptBaseBinding. It maps the view tree into
 * six slots and passes five of them to the base constructor. It declares no variables and observes
 * no fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class AdsPromptBinding extends AgreePromptBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the id-tagged views. Index 0 is kept for the root, which gives 6 slots in
     * all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.desc, 2);
        sViewsWithIds.put(R.id.privacy_policy, 3);
        sViewsWithIds.put(R.id.agree, 4);
        sViewsWithIds.put(R.id.ads_prompt_des, 5);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public AdsPromptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdsPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of id order (5, 4, 1, 2, 3), so the base receives ads_prompt_des,
        // agree, close, desc, then privacy_policy. Each cast must match the view's type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no observable change can dirty this binding.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag under the lock is all a rebind does
            // here.
            mDirtyFlags = 0;
        }
    }
}
