/*
 * Base class for free-trial dialog bindings. It holds the tvLater, tvFreeTrailContent and imgPay
 * views and a bindable OptimizeGPFreeTrailVM. Of the five views the constructor takes, it stores
 * the tvLater, topLeftContent and imgPayType arguments in these three fields.
 */
package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.pay.view.editor.optimize.OptimizeGPFreeTrailVM;

public abstract class FreeTrailBinding extends ViewDataBinding {

    public final TextView tvLater;

    public final TextView tvFreeTrailContent;

    public final ImageView imgPay;

    @Bindable
    protected OptimizeGPFreeTrailVM viewModel;

    protected FreeTrailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imgPay,TextView tvLater, TextView tvContent, TextView topLeftContent, ImageView imgPayType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLater = tvLater;
        this.tvFreeTrailContent = topLeftContent;
        this.imgPay = imgPayType;
    }

    /**
     * Subclasses store the model and schedule a rebind so that its observable fields get
     * registered.
     */
    public abstract void setViewModel(OptimizeGPFreeTrailVM viewModel);
}
