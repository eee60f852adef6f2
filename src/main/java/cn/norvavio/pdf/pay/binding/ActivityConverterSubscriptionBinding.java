/*
 * Base class for the data binding of a subscription screen that offers monthly, yearly and
 * lifetime plans. It holds a row layout and a pay button for each of the three plans, plus the pay
 * image and the title, subtitle and price text views. It also holds a bindable converter view
 * model. A concrete subclass inflates the layout, passes the views to this constructor and
 * implements setViewModel to push the model's values into these views.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.widget.PayButtonView;

public abstract class ActivityConverterSubscriptionBinding extends ViewDataBinding {

    public final LinearLayout layoutMonthly;
    
    public final LinearLayout layoutYearly;
    
    public final LinearLayout layoutLifetime;
    
    public final PayButtonView btnMonthly;
    
    public final PayButtonView btnYearly;
    
    public final PayButtonView btnLifetime;
    
    public final ImageView imgPay;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final TextView tvPrice;

    @Bindable
    protected ConverterSubscriptionViewModel viewModel;

    /**
     * Hands the binding component, the root view and the number of observable fields the subclass
     * tracks to ViewDataBinding, then keeps the view references that screen code reads directly.
     */
    protected ActivityConverterSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   AppBarLayout appBar, LinearLayout layoutMonthly, LinearLayout layoutYearly, LinearLayout layoutLifetime, LinearLayout layoutSubscriptionPlans,
                                                   PayButtonView btnMonthly, PayButtonView btnYearly, PayButtonView btnLifetime, RelativeLayout layoutHeader, ImageView imgPay, CollapsingToolbarLayout main_collapsing,
                                                   TextView tvTitle, TextView tvSubtitle, TextView tvPrice, TextView footerNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMonthly = layoutMonthly;
        this.layoutYearly = layoutYearly;
        this.layoutLifetime = layoutLifetime;
        this.btnMonthly = btnMonthly;
        this.btnYearly = btnYearly;
        this.btnLifetime = btnLifetime;
        this.imgPay = imgPay;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPrice = tvPrice;
    }

    /**
     * Implementations are expected to store the model, mark it dirty and schedule a rebind so the
     * views pick up its values.
     */
    public abstract void setViewModel(ConverterSubscriptionViewModel viewModel);
}
