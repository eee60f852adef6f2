package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.pay.model.OrderInfo;

/**
 * Base for an order row bound to one OrderInfo: c the status icon, d the paid price, e the "not
 * paid" text, f the retry action, g the SKU name and h the pay time.
 */
public abstract class SubscriptionOrderItemBinding extends ViewDataBinding {

    public final ImageView c;

    public final TextView d;

    public final TextView e;

    public final TextView f;

    public final TextView g;

    public final TextView h;

    @Bindable
    protected OrderInfo subscriptionInfo;

    protected SubscriptionOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivMemberIcon, TextView payPriceView, TextView tvPayRetry, TextView tvPdfNoPay,
            TextView tvPdfSubName, TextView tvPdfSubTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.c = ivMemberIcon;
        this.d = payPriceView;
        this.f = tvPayRetry;
        this.e = tvPdfNoPay;
        this.g = tvPdfSubName;
        this.h = tvPdfSubTime;
    }

    public abstract void setSubscriptionInfo(OrderInfo subscriptionInfo);
}
