/*
 * Data binding class for a progress row with a title, a progress label, a ProgressBar and a cancel
 * view. It binds no variables; it only looks up views by id and hands them to the superclass. Its
 * dirty flag exists so that hasPendingBindings reports a pending pass until executeBindings has
 * run once.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

public class ProgressBinding extends ProgressItemBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, which is why mapBindings
     * is asked for 5 slots.
     */
    private static final SparseIntArray sparseIncludes = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sparseIncludes.put(R.id.title, 1);
        sparseIncludes.put(R.id.tv_progress, 2);
        sparseIncludes.put(R.id.progress, 3);
        sparseIncludes.put(R.id.cancel, 4);
    }

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIncludes));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables are bound, so a pass only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted even though none is stored.
        return true;
    }

    private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the views in the order cancel (slot 4), progress bar (3), title (1),
        // progress label (2), which differs from their slot order.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ProgressBar) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
