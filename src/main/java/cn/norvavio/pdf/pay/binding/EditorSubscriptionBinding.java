package cn.norvavio.pdf.pay.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.pay.view.editor.vm.PDFEditorSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.widget.PayButtonView;

/**
 * Base binding of the editor subscription screen (activity_pdf_pay_editor_subscription_layout):
 * the title bar and its back button, the three plan rows (closeView annual, payView monthly,
 * premiumView the free trial; each carries its ProductInfo as tag) with their price buttons, the
 * header and free trial texts, the pay method list and the subscribe button.
 */
public abstract class EditorSubscriptionBinding extends ViewDataBinding {

    public final LinearLayout titleBar;

    public final ImageView backButton;

    public final LinearLayout closeView;

    public final LinearLayout payView;

    public final LinearLayout premiumView;

    public final PayButtonView annualButton;

    public final PayButtonView monthlyButton;

    public final PayButtonView quarterlyButton;

    public final View freeTipLayout;

    public final TextView headerText;

    public final TextView freeTrialText;

    public final RecyclerView payMethodList;

    public final TextView subscribeButton;

    @Bindable
    protected PDFEditorSubscriptionViewModel viewModel;

    protected EditorSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ImageView ivSelectedPay, LinearLayout closeView, LinearLayout payView,
            LinearLayout premiumView, LinearLayout titleBar, PayButtonView annualButton,
            PayButtonView monthlyButton, PayButtonView quarterlyButton, RelativeLayout freeTipLayout,
            RecyclerView payMethodList, ImageView backButton, CollapsingToolbarLayout toolbarLayout,
            TextView subscribeButton, TextView headerText, TextView freeTrialText, TextView nextTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.payView = payView;
        this.premiumView = premiumView;
        this.titleBar = titleBar;
        this.annualButton = annualButton;
        this.monthlyButton = monthlyButton;
        this.quarterlyButton = quarterlyButton;
        this.freeTipLayout = freeTipLayout;
        this.payMethodList = payMethodList;
        this.backButton = backButton;
        this.subscribeButton = subscribeButton;
        this.headerText = headerText;
        this.freeTrialText = freeTrialText;
    }

    public abstract void setViewModel(PDFEditorSubscriptionViewModel viewModel);
}
