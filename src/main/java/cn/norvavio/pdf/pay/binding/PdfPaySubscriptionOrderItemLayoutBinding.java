/*
 * Binds one subscription order row to an OrderInfo. Only the text view in slot 1, field d, is
 * filled, with getShowPayPrice(); the other views are just located and handed to
 * SubscriptionOrderItemBinding. Bit 0x1 marks a new subscriptionInfo and 0x2 a full rebind, and
 * executeBindings clears both after applying.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.BR;
import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model.OrderInfo;

public class PdfPaySubscriptionOrderItemLayoutBinding extends SubscriptionOrderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            sViewsWithIds.put(R.id.iv_member_icon, 2);
            sViewsWithIds.put(R.id.tv_pdf_sub_name, 3);
            sViewsWithIds.put(R.id.tv_pdf_sub_time, 4);
            sViewsWithIds.put(R.id.tv_pdf_no_pay, 5);
            sViewsWithIds.put(R.id.tv_pay_retry, 6);
        }
        private final LinearLayout rootLayout;

        private long mDirtyFlags = -1L;


    public PdfPaySubscriptionOrderItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
            // Seven slots: slots 0 and 1 are found by tag, and slots 2 to 6 by the ids registered
            // above.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        }
    private PdfPaySubscriptionOrderItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindingsArr) {
            super(bindingComponent, root, 0
                , (ImageView) bindingsArr[2], (TextView) bindingsArr[1]
                , (TextView) bindingsArr[6], (TextView) bindingsArr[5]
                , (TextView) bindingsArr[3], (TextView) bindingsArr[4]
                );
            this.rootLayout = (LinearLayout) bindingsArr[0];
            this.rootLayout.setTag(null);
            // Clears the binding tag on the one child view that executeBindings writes to.
            this.d.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is covered by the 0x3 mask in executeBindings, so a full rebind refreshes
                // the price text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.subscriptionInfo is accepted; any other id returns false.
            if (BR.subscriptionInfo == variableId) {
                setSubscriptionInfo((OrderInfo) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

    @Override
    public void setSubscriptionInfo(OrderInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
        // Sets 0x1 after the field is assigned, so the rebind that follows reads the new
        // OrderInfo.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscriptionInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes made inside an OrderInfo after it is set are not
        // picked up until setSubscriptionInfo or invalidateAll runs again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a new setSubscriptionInfo call during
        // this pass schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subscriptionInfoShowPayPrice = null;
        OrderInfo subscriptionInfo = this.subscriptionInfo;

        // Either bit (0x1 or 0x2) triggers the read; a null subscriptionInfo leaves the text as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (subscriptionInfo != null) {
                subscriptionInfoShowPayPrice = subscriptionInfo.getShowPayPrice();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Applied under the same 0x3 mask, so the value read above is written whenever it was
            // refreshed, including a null value.
            TextViewBindingAdapter.setText(this.d, subscriptionInfoShowPayPrice);
        }
    }
}
