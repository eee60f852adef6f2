/*
 * Base class for a purchase-item binding. It holds references to the item's grid, discount, count,
 * price, title and package-name views and its header view. It also holds a bindable PaymentInfo
 * that a subclass turns into view text.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.pay.model.PaymentInfo;

public abstract class PdfPayFontPurchaseItemBinding extends ViewDataBinding {

    public final RecyclerView gridLayout;

    public final TextView tvDiscount;

    public final TextView tvCount;

    public final TextView tvPrice;

    public final TextView tvTitle;

    public final TextView tvPkgName;

    public final View viewHead;

    @Bindable
    protected PaymentInfo productViewModel;

    protected PdfPayFontPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            RecyclerView gridLayout, TextView tvDiscount, TextView tvCount, TextView tvPkgName, TextView tvTitle, TextView tvPrice
            , View viewHead, View viewHorizon, View viewVertical) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridLayout = gridLayout;
        this.tvDiscount = tvDiscount;
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvPkgName = tvPkgName;
        this.viewHead = viewHead;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(PaymentInfo productViewModel);
}
