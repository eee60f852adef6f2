package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.pay.R;

/**
 * Content of a PayButtonView (view_pay_button_layout): background, title and number, and the three price texts.
 */
public class PayButtonLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_pay_button_item, 1);
        sViewsWithIds.put(R.id.tv_pay_button_title, 2);
        sViewsWithIds.put(R.id.tv_pay_button_title_num, 3);
        sViewsWithIds.put(R.id.ll_pay_button_price, 4);
        sViewsWithIds.put(R.id.tv_pay_button_price, 5);
        sViewsWithIds.put(R.id.tv_pay_button_dis_price, 6);
        sViewsWithIds.put(R.id.tv_pay_button_default_price, 7);
    }

    public final LinearLayout itemBackgroundView;
    public final TextView titleView;
    public final TextView titleNumView;
    public final LinearLayout priceBackgroundView;
    public final TextView priceView;
    public final TextView disPriceView;
    public final TextView defaultPriceView;

    private long mDirtyFlags = -1L;

    public PayButtonLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PayButtonLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemBackgroundView = (LinearLayout) bindings[1];
        this.titleView = (TextView) bindings[2];
        this.titleNumView = (TextView) bindings[3];
        this.priceBackgroundView = (LinearLayout) bindings[4];
        this.priceView = (TextView) bindings[5];
        this.disPriceView = (TextView) bindings[6];
        this.defaultPriceView = (TextView) bindings[7];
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
