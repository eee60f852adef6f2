/*
 * Binding for a layout with a LinearLayout root, a FrameLayout, a KSToolbar and a RecyclerView; it
 * binds no data and only holds those views.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class RecyclerToolbarBinding2 extends RecyclerToolbarBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id get fixed slots in the bindings array, the toolbar at 2 and the recycler
     * at 3, while slots 0 and 1 hold the root LinearLayout and the FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    private final LinearLayout rootLayout;
    private final FrameLayout frameLayout;

    public RecyclerToolbarBinding2(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar and recycler go up to RecyclerToolbarBinding; the root and FrameLayout stay
        // private here.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (KSToolbar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so this only clears the pending flag that invalidateAll set.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }


    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Stores nothing and reports every variable id as set.
            return variableSet;
    }

    private long dirtyFlags = -1L;

}
