/*
 * Abstract data-binding base that holds view references for a concrete binding and the @Bindable
 * FillSignPayViewModel, leaving setViewModel to the subclass. The constructor passes the binding
 * component, root view and observable slot count to ViewDataBinding and stores ten of the views in
 * public final fields.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.pay.view.fill.FillSignPayViewModel;

public abstract class FillSignPayBindingBase extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout containerA;
    public final android.widget.LinearLayout containerB;
    public final android.widget.LinearLayout containerC;
    public final cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonA;
    public final cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonB;
    public final cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonC;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView priceView;
    public final android.widget.TextView priceLabelView;
    public final android.widget.TextView descriptionView;
    // variable
    @Bindable
    protected FillSignPayViewModel viewModel;

    /**
     * Arguments arrive in the order a subclass casts them from its bindings array; iconView is
     * taken from the ImageView passed as toolbar.
     */
    protected FillSignPayBindingBase(Object bindingComponent, View root, int localFieldCount, android.support.design.widget.AppBarLayout appBar, android.widget.LinearLayout containerA, android.widget.LinearLayout containerB, android.widget.LinearLayout containerC, android.widget.LinearLayout llTitleBar, cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonA, cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonB, cn.norvavio.pdf.pay.view.widget.PayButtonView payButtonC, android.widget.RelativeLayout rvButton, android.widget.ImageView toolbar, android.support.design.widget.CollapsingToolbarLayout toolbarLayout, android.widget.TextView priceView, android.widget.TextView priceLabelView, android.widget.TextView descriptionView, android.widget.TextView tvNextTime) {
        super(bindingComponent, root, localFieldCount);
        this.containerA = containerA;
        this.containerB = containerB;
        this.containerC = containerC;
        this.payButtonA = payButtonA;
        this.payButtonB = payButtonB;
        this.payButtonC = payButtonC;
        this.iconView = toolbar;
        this.priceView = priceView;
        this.priceLabelView = priceLabelView;
        this.descriptionView = descriptionView;
    }

    /**
     * Declared abstract so the concrete binding decides which dirty bit to set and when to rebind
     * after a new view model arrives.
     */
    public abstract void setViewModel(FillSignPayViewModel viewModel);
}
