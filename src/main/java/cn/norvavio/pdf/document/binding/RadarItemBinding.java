/*
 * Binds a list row whose root RelativeLayout holds an icon, a divider line, a title and a detail
 * text, all found by id and handed to ItemDetailBinding. It declares no variables or observed
 * fields. Invalidating schedules a pass that only clears the dirty flag, so row content must be
 * set directly on the exposed views.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

public class RadarItemBinding extends ItemDetailBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public RadarItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 5 views: the root at index 0 and four id'd views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    private RadarItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The root RelativeLayout at index 0 doubles as the container. The icon, line, title and
        // detail views follow in the order the superclass expects.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (View) bindings[3],
                (RelativeLayout) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[4]
        );

        // Clears the tag mapBindings read on the root; setRootTag then stores this binding on it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    protected void executeBindings() {
        // With nothing bound, executing only resets the flag so hasPendingBindings reports false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_radar_icon, 1);
        sViewsWithIds.put(R.id.tv_item_tittle, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.item_detail, 4);
    }
}
