/*
 * Binding for a layout whose only view is an ImageView root: it fills a one-slot array, passes
 * that view to IconBaseBinding and binds nothing. dirtyFlags goes from invalidateAll's 1 to 0 on
 * the first executeBindings. After that, hasPendingBindings reports false until invalidateAll runs
 * again.
 */
package cn.norvavio.pdf.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class SingleIconBinding extends IconBaseBinding {

    private long dirtyFlags = -1L;

    public SingleIconBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        1,
                        includedLayouts,
                        viewIdMap));
    }

    private SingleIconBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // With zero local fields no observable is registered, which is why onFieldChange always
        // returns false.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[0]);
        this.icon.setTag(null);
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
        // Nothing is stored, and every id is reported as set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Both tables are null, so mapBindings gets no include or id table. Static fields are set when
     * the class loads, so the constructor already sees these values even though they are declared
     * after it.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    private static final SparseIntArray viewIdMap = null;
}
