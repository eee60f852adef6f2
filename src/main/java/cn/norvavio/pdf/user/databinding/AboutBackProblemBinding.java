/*
 * Declares the abstract data binding for the feedback-problem layout. It keeps four of the
 * inflated views as public final fields and holds one bindable ConverterFeedBackProblemVm
 * reference, and a concrete subclass implements setViewModel and the binding logic.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.feedbackproblem.converterview.ConverterFeedBackProblemVm;

public abstract class AboutBackProblemBinding extends ViewDataBinding {
    @Bindable
    protected ConverterFeedBackProblemVm viewModel;

    public final TextView publishDocumentText;

    public final AppCompatEditText feedbackInput;

    public final RecyclerView questionRecyclerView;

    public final KSToolbar toolbar;

    /**
     * Every view the layout maps is passed in, but only the four assigned below are kept; the
     * local field count is forwarded so the base class can size its table of observed fields, and
     * the subclass passes 5.
     */
    protected AboutBackProblemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView converterErrorFile, TextView publishDocumentText, TextView feedbackSend, LinearLayout llFeedbackQuestion, AppCompatEditText feedbackInput, RecyclerView questionRecyclerView, KSToolbar toolbar, TextView tvPublishDocument) {
        super(_bindingComponent, _root, _localFieldCount);

        this.publishDocumentText = publishDocumentText;
        this.feedbackInput = feedbackInput;
        this.questionRecyclerView = questionRecyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ConverterFeedBackProblemVm viewModel);
}
