/*
 * Binds the annotation divider layout, which has no variables or observable fields. The public
 * constructor maps the inflated views into an array, and the private one casts the array slots
 * into the parent's view fields. The dirty-flag methods only track whether the single initial pass
 * has run.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.norvavio.pdf.viewer.R;

@SuppressWarnings("all")
public class AnnotationDividerBindingImpl
        extends AnnotationDividerBinding {

    /**
     * VIEW_IDS links layout ids to the array slots that mapBindings fills. Slots 1 to 4 match the
     * order the private constructor reads, and it takes slot 0 as the root RelativeLayout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.warp, 1);
        VIEW_IDS.put(R.id.icon, 2);
        VIEW_IDS.put(R.id.desc, 3);
        VIEW_IDS.put(R.id.line, 4);
    }

    /**
     * Starts with all bits set, so the binding reports pending work until the first
     * executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rlRoot;
    public AnnotationDividerBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    /**
     * No variable is stored here; every id returns true.
     */
    @Override
    public boolean setVariable(
            int variableId, Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    private AnnotationDividerBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[3],
                (android.support.v7.widget.AppCompatImageView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.RelativeLayout) bindings[1]
        );
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
