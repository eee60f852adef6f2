/*
 * Binds a layout with a LinearLayout root to AbstractPrivacyBinding. The constructor maps the view
 * tree once, hands the two id-tagged TextViews to the base class and keeps the root. There are no
 * variables or observed fields, so the dirty-flag cycle only sets and clears a single bit.
 */
package cn.norvavio.pdf.share.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

public class AdsPrivacyBinding extends AbstractPrivacyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings builds. Slot 0 is the root, so
     * ads_privacy lands at 1 and user_privacy at 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ads_privacy, 1);
        sViewsWithIds.put(R.id.user_privacy, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public AdsPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the array length: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdsPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag drops the layout marker that mapBindings used to find the view.
        // setRootTag then records this binding on the root.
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
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
