/*
 * Declares the abstract data binding for a feedback form backed by FeedbackProblemVM. It exposes
 * eight of the layout's views as public final fields, among them the content input, the question
 * list and several text labels, and holds the bindable view model for a concrete subclass to bind.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.user.feedbackproblem.FeedbackProblemVM;

public abstract class FeedbackProblemBinding extends ViewDataBinding  {

    @Bindable
    protected FeedbackProblemVM viewModel;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView submitText;

    public final AppCompatEditText contentInput;

    public final RecyclerView questionList;

    public final TextView hintText;

    public final TextView countText;

    public final TextView errorText;

    /**
     * The local field count tells the base class how many observables the subclass will register.
     */
    protected FeedbackProblemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, TextView titleText, TextView submitText, LinearLayout backProblemLayout, AppCompatEditText contentInput, RecyclerView questionList, RelativeLayout feedbackEditNumberContainer, TextView hintText, TextView countText, TextView errorText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.submitText = submitText;
        this.contentInput = contentInput;
        this.questionList = questionList;
        this.hintText = hintText;
        this.countText = countText;
        this.errorText = errorText;
    }
    public abstract void setViewModel(FeedbackProblemVM viewModel);
}
