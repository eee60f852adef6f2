/*
 * Binds a layout made of a root LinearLayout and three text views that has no data variables or
 * binding expressions. The class only locates the views and keeps the dirty-flag bookkeeping that
 * ViewDataBinding expects.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.pay.R;

public class PayOptimizeBinding extends PayOptimizeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 1 to 3 are found by view id; mapBindings fills index 0, the root container, from the
     * layout itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_optimize_content, 1);
        sViewsWithIds.put(R.id.tv_go_premium, 2);
        sViewsWithIds.put(R.id.tv_save_later, 3);
    }

    // views
    private final android.widget.LinearLayout rootContainer;


    public PayOptimizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PayOptimizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes tvGoPremium, tvOptimizeContent and tvSaveLater in that order,
        // so indices 2, 1 and 3 are passed.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true for any variable id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flag that invalidateAll set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
