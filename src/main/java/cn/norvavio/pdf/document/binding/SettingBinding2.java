/*
 * Abstract binding for a settings layout of three rows, each with a label, a value text and a
 * RelativeLayout container exposed as public final fields. A concrete subclass implements
 * setViewModel and binds the SettingViewModel held in mViewModel.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.settings.SettingViewModel;

public abstract class SettingBinding2 extends ViewDataBinding {
    /**
     * Bindable, so a subclass can report a replaced view model through notifyPropertyChanged.
     */
    @Bindable
    protected SettingViewModel mViewModel;
    public final TextView itemOneLabel;
    public final TextView itemOneValue;
    public final RelativeLayout itemOneLayout;
    public final TextView itemTwoLabel;
    public final TextView itemTwoValue;
    public final RelativeLayout itemTwoLayout;
    public final TextView itemThreeLabel;
    public final RelativeLayout itemThreeLayout;
    public final TextView itemThreeValue;
    /**
     * In the third row the layout parameter comes before the value parameter, unlike rows one and
     * two, so callers must pass the arguments in exactly this order.
     */
    protected SettingBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView itemOneLabel
        , TextView itemOneValue
        , RelativeLayout itemOneLayout
        , TextView itemTwoLabel
        , TextView itemTwoValue
        , RelativeLayout itemTwoLayout
        , TextView itemThreeLabel
        , RelativeLayout itemThreeLayout
        , TextView itemThreeValue
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemOneLabel = itemOneLabel;
        this.itemOneValue = itemOneValue;
        this.itemOneLayout = itemOneLayout;
        this.itemTwoLabel = itemTwoLabel;
        this.itemTwoValue = itemTwoValue;
        this.itemTwoLayout = itemTwoLayout;
        this.itemThreeLabel = itemThreeLabel;
        this.itemThreeLayout = itemThreeLayout;
        this.itemThreeValue = itemThreeValue;
    }
    public abstract void setViewModel(SettingViewModel viewModel);

}
