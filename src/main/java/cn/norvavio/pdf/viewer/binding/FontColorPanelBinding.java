/*
 * Data binding for a font and color panel with no variables. The constructor maps seven views (the
 * root LinearLayout at index 0 and six id'd views at 1–6), hands the six to the base class and
 * marks the binding dirty. Because nothing is bound, executeBindings only clears the dirty flag,
 * and hasPendingBindings is true just between an invalidation and the next executeBindings.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.R;

public class FontColorPanelBinding extends FontColorPanelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts as -1, with all bits set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are indices into the array built by mapBindings; index 0 is kept for the root
        // layout.
        sViewsWithIds.put(R.id.img_font_reduce, 1);
        sViewsWithIds.put(R.id.img_font_plus, 2);
        sViewsWithIds.put(R.id.check_mark_dark, 3);
        sViewsWithIds.put(R.id.check_mark_green, 4);
        sViewsWithIds.put(R.id.check_mark_blue, 5);
        sViewsWithIds.put(R.id.check_mark_red, 6);
    }


    public FontColorPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FontColorPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no observables are registered, so onFieldChange has no field ids
        // to handle and returns false.
        super(bindingComponent, root, 0
                , (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[5]
                , (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[3]
                , (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[4]
                , (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

        return true;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so zeroing the flags is the whole update.
            mDirtyFlags = 0;
        }
    }
}
