/*
 * Binding for an icon-and-text item layout with no bound variables: it finds four views, passes
 * three to ItemBaseBinding and keeps the root. Only invalidateAll sets its dirty flag and only
 * executeBindings clears it. executeBindings binds nothing, so hasPendingBindings turns false
 * after the first pass.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;

public class IconTextItemBinding extends ItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    /**
     * img_icon, tv_new and tv_name go to slots 1, 2 and 3 of the four-slot array. Slot 0 is the
     * tagged root layout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.img_icon, 1);
        viewIdMap.put(R.id.tv_new, 2);
        viewIdMap.put(R.id.tv_name, 3);
    }

    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public IconTextItemBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        4,
                        includedLayouts,
                        viewIdMap));
    }

    private IconTextItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Zero local fields means no observable is ever registered, so onFieldChange never has
        // work to do. Slot 3 (tv_name) is passed before slot 2 (tv_new).
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored, and every id is reported as set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
