/*
 * Binds the camera layout by finding its twelve identified views plus the root RelativeLayout;
 * with no variables, binding work is limited to a dirty flag. The public constructor has
 * mapBindings walk the root with the static id-to-slot table. The private constructor casts the
 * slots into CameraBinding's fields. invalidateAll, hasPendingBindings and executeBindings read
 * and write mDirtyFlags under this object's lock.
 */
package cn.norvavio.pdf.picture.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.picture.R;

public class CameraBindingImpl extends CameraBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Twelve ids fill slots 1 to 12 and the root takes slot 0, hence the count of 13 passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_texture_view, 1);
        sViewsWithIds.put(R.id.capture_anim_view, 2);
        sViewsWithIds.put(R.id.camera_mask_view, 3);
        sViewsWithIds.put(R.id.camera_top_bar_container, 4);
        sViewsWithIds.put(R.id.camera_top_cancle, 5);
        sViewsWithIds.put(R.id.camera_top_flash, 6);
        sViewsWithIds.put(R.id.camera_bottom_bar_container, 7);
        sViewsWithIds.put(R.id.camera_bottom_bar_thumb_container, 8);
        sViewsWithIds.put(R.id.camera_bottom_bar_scan_picture, 9);
        sViewsWithIds.put(R.id.camera_bottom_bar_thumb_num, 10);
        sViewsWithIds.put(R.id.camera_bottom_bar_take_picture, 11);
        sViewsWithIds.put(R.id.camera_bottom_bar_done, 12);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public CameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from parameter order: slot 7, camera_bottom_bar_container, goes first
     * because the parent's parameters are sorted by id name, and slot 1, the texture view, comes
     * eighth.
     */
    private CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (cn.norvavio.pdf.picture.ui.RoundImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (cn.norvavio.pdf.picture.ui.CameraMaskView) bindings[3]
            , (cn.norvavio.pdf.picture.ui.AutoFitTextureView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so it can be fetched from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; bit 0 is the only flag set, since
                // setVariable keeps nothing and onFieldChange reports no changes.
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
        // Claims every variable as set but keeps none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass, after which hasPendingBindings reports
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
