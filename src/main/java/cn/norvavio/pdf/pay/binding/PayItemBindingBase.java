/*
 * Abstract base that holds the five views of a row and the @Bindable PayItemState they show;
 * PayItemBinding supplies setItem and the rebind logic.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.pay.model2.PayItemState;

public abstract class PayItemBindingBase extends ViewDataBinding {
    // views
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    @Bindable
    protected PayItemState item;// variable

    protected PayItemBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView leftIcon, android.widget.ImageView rightIcon, android.widget.LinearLayout container, android.widget.TextView titleView, android.widget.TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(PayItemState item);
}
