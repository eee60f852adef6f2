/*
 * Declares the base binding for a login layout with two LinearLayout containers, which subclasses
 * pass in from the inflated views. mViewModel is the @Bindable LoginViewModel that setViewModel
 * stores and that click handling reads.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.login.view.viewModel.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {
    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    @Bindable
    protected LoginViewModel mViewModel;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
    public abstract void setViewModel(LoginViewModel viewModel);
}
