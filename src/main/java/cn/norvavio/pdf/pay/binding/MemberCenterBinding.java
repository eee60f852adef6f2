package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.pay.R;

/**
 * Member center header and actions (fragment_pdf_order_main_layout): c is the status card, d its text, e/f the upgrade and font rows, g/h/i the order list, restore and privilege actions, j/k the avatar and user name.
 */
public class MemberCenterBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_order_user_icon, 1);
        sViewsWithIds.put(R.id.tv_order_user_name, 2);
        sViewsWithIds.put(R.id.ll_order_member_status, 3);
        sViewsWithIds.put(R.id.tv_order_member_status, 4);
        sViewsWithIds.put(R.id.tv_order_upgrade, 5);
        sViewsWithIds.put(R.id.tv_order_font, 6);
        sViewsWithIds.put(R.id.tv_order_mine_order, 7);
        sViewsWithIds.put(R.id.tv_order_restore, 8);
        sViewsWithIds.put(R.id.tv_order_privilege, 9);
    }

    public final ImageView j;
    public final TextView k;
    public final LinearLayout c;
    public final TextView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final TextView i;

    private long mDirtyFlags = -1L;

    public MemberCenterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MemberCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.j = (ImageView) bindings[1];
        this.k = (TextView) bindings[2];
        this.c = (LinearLayout) bindings[3];
        this.d = (TextView) bindings[4];
        this.e = (TextView) bindings[5];
        this.f = (TextView) bindings[6];
        this.g = (TextView) bindings[7];
        this.h = (TextView) bindings[8];
        this.i = (TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
