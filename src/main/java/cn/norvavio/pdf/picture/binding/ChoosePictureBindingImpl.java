/*
 * Binds the choose-picture layout, whose root FrameLayout holds content, top and bottom containers
 * and a loading view. mapBindings collects the views into six slots using the static id table. The
 * private constructor casts them into ChoosePictureBinding's parameters, and the dirty flag is the
 * only binding state, shared by the overridden methods under a lock.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.picture.R;

public class ChoosePictureBindingImpl extends ChoosePictureBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five ids map to slots 1 to 5; slot 0 is the root FrameLayout, so mapBindings receives a
     * count of 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pdf_choose_picture_content, 1);
        sViewsWithIds.put(R.id.pdf_choose_picture_top_container, 2);
        sViewsWithIds.put(R.id.pdf_choose_picture_bottom_container, 3);
        sViewsWithIds.put(R.id.pdf_loading_view_container, 4);
        sViewsWithIds.put(R.id.pdf_loading_view, 5);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ChoosePictureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent's alphabetical parameter order: bottom container slot 3, content
     * slot 1, top container slot 2, loading image slot 5 and loading container slot 4.
     */
    private ChoosePictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // mDirtyFlags starts as all ones, so a binding is reported pending from construction
            // until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, but the value is discarded.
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
