package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.norvavio.pdf.user.BR;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.feedbackproblem.FeedbackProblemVM;

/**
 * Feedback screen (activity_home_about_back_problem): back icon, title, submit, question grid and input, with the FeedbackProblemVM;
 * the input is bound both ways to viewModel.content, the counter shows viewModel.counterText.
 */
public class ActivityHomeAboutBackProblemBindingImpl extends FeedbackProblemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feedback_back_icon, 1);
        sViewsWithIds.put(R.id.feedback_title, 2);
        sViewsWithIds.put(R.id.feedback_submit, 3);
        sViewsWithIds.put(R.id.feedback_back_problem, 4);
        sViewsWithIds.put(R.id.feedback_content_input, 5);
        sViewsWithIds.put(R.id.feedback_question_list, 6);
        sViewsWithIds.put(R.id.feedback_edit_number, 7);
        sViewsWithIds.put(R.id.feedback_hint, 8);
        sViewsWithIds.put(R.id.feedback_count, 9);
        sViewsWithIds.put(R.id.feedback_error, 10);
    }

    /** Two-way link: every edit of the input goes into viewModel.content. */
    private InverseBindingListener contentInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(contentInput);
            if (viewModel != null && viewModel.content != null) {
                viewModel.content.set(text);
            }
        }
    };

    private long mDirtyFlags = -1L;

    public ActivityHomeAboutBackProblemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityHomeAboutBackProblemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4],
                (AppCompatEditText) bindings[5],
                (RecyclerView) bindings[6],
                (RelativeLayout) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(FeedbackProblemVM value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FeedbackProblemVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId <= 1 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelContent = viewModel == null ? null : viewModel.content;
        updateRegistration(0, viewModelContent);
        TextViewBindingAdapter.setText(contentInput, viewModelContent == null ? null : viewModelContent.get());
        ObservableField<String> viewModelCounterText = viewModel == null ? null : viewModel.counterText;
        updateRegistration(1, viewModelCounterText);
        TextViewBindingAdapter.setText(countText, viewModelCounterText == null ? null : viewModelCounterText.get());
        // The input watcher is attached once, on the full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(contentInput, null, null, null, contentInputWatcher);
        }
    }
}
