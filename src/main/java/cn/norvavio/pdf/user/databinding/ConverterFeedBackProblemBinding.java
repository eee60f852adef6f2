/*
 * Binds the feedback screen's views to a ConverterFeedBackProblemVm and uses a bitmask of dirty
 * flags so that only what changed is redrawn. Each of the view model's five observables is
 * registered under a local field id, and a change sets one bit through onFieldChange; setting the
 * view model sets 0x20 and invalidateAll sets 0x40. requestRebind then leads to executeBindings,
 * which takes and clears the mask, re-reads only the observables whose bits are set, and pushes
 * the values into text, visibility and click handlers. Edits in the input box flow back into the
 * view model through an inverse listener, which gives two-way binding of the text.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.BR;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.feedbackproblem.converterview.ConverterFeedBackProblemVm;

public class ConverterFeedBackProblemBinding extends AboutBackProblemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 7 to 12 of the bindings array are found by these ids; mapBindings fills the remaining
     * slots, 0 to 6, from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.ll_feedback_question, 8);
        sViewsWithIds.put(R.id.questionRecyclerView, 9);
        sViewsWithIds.put(R.id.tv_publish_document, 10);
        sViewsWithIds.put(R.id.converter_error_file, 11);
        sViewsWithIds.put(R.id.feedback_send, 12);
    }

    /**
     * These views are bound to the view model but are not exposed by the abstract parent.
     */
    private final LinearLayout questionLayout;

    private final LinearLayout publishLayout;

    private final FrameLayout errorFileContainer;

    private final TextView errorFileText;

    private final LinearLayout sendLayout;

    /**
     * Inverse-binding listener for two-way text: on each edit it copies the EditText's current
     * text into viewModel.inputText, and does nothing when the view model or the field is null.
     * Setting inputText then fires local field 1, which marks 0x2 and writes the same text back;
     * TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
     */
    private InverseBindingListener feedbackInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputTextValue = TextViewBindingAdapter.getTextString(feedbackInput);

            ConverterFeedBackProblemVm viewModelObservable = viewModel;
            if (viewModelObservable != null) {
                ObservableField<String> viewModelInputText = viewModelObservable.inputText;
                if (viewModelInputText != null) {
                    viewModelInputText.set(inputTextValue);
                }
            }
        }
    };

    /**
     * Created on the first bind that has a view model and reused after that; withViewModel points
     * it at the current view model.
     */
    private ConverterSuccessClickListener converterSuccessListener;

    /**
     * Bit layout: 0x1 errorFileVisible, 0x2 inputText, 0x4 isConverterApp, 0x8 isConverterAppFlag,
     * 0x10 wordCount, 0x20 view model replaced, 0x40 full rebind. Starting at -1 sets every bit,
     * so the first executeBindings binds everything.
     */
    private long mDirtyFlags = -1L;

    public ConverterFeedBackProblemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns a 13-slot array holding the views this
        // binding needs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ConverterFeedBackProblemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, one slot per observed observable, and hands the
        // parent the views it exposes.
        super(bindingComponent, root, 5,
                (RecyclerView) bindings[11],
                (TextView) bindings[6],
                (TextView) bindings[12],
                (LinearLayout) bindings[8],
                (AppCompatEditText) bindings[5],
                (RecyclerView) bindings[9],
                (KSToolbar) bindings[7],
                (TextView) bindings[10]);
        // Clearing each tag drops the marker string the layout used so mapBindings could find the
        // view, which leaves the tag free for other uses.
        publishDocumentText.setTag(null);
        questionLayout = (LinearLayout) bindings[0];
        questionLayout.setTag(null);
        errorFileContainer = (FrameLayout) bindings[1];
        errorFileContainer.setTag(null);
        publishLayout = (LinearLayout) bindings[2];
        publishLayout.setTag(null);
        errorFileText = (TextView) bindings[3];
        errorFileText.setTag(null);
        sendLayout = (LinearLayout) bindings[4];
        sendLayout.setTag(null);
        feedbackInput.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x40 is set, but every mask tested in executeBindings includes 0x40, so all
            // views are rebound and the text watcher is installed again.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is recognised; any other id returns false and nothing is
        // stored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ConverterFeedBackProblemVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ConverterFeedBackProblemVm viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every mask in executeBindings except the watcher's 0x40 check. A new
            // view model therefore re-reads all five observables and retargets the click listener,
            // but does not reinstall the text watcher.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);

        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0
        // errorFileVisible, 1 inputText, 2 isConverterApp, 3 isConverterAppFlag, 4 wordCount. Each
        // handler sets the bit for that field.
        switch (localFieldId) {
            case 0: {
                return onFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onContentChanged((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onErrorFileChanged((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onVisibilityChanged((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onWordCountChanged((ObservableField<String>) object, fieldId);
            }
        }
        // Unknown ids return false, so no rebind is requested.
        return false;
    }

    /**
     * Field 0, errorFileVisible, marks 0x1. Only the BR._all notification that
     * ObservableBoolean.set sends is acted on, and returning true makes the base class schedule a
     * rebind.
     */
    private boolean onFlagChanged(ObservableBoolean Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1, inputText; marks 0x2.
     */
    private boolean onContentChanged(ObservableField<String> Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2, isConverterApp; marks 0x4.
     */
    private boolean onErrorFileChanged(ObservableBoolean ErrorFile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3, isConverterAppFlag; marks 0x8.
     */
    private boolean onVisibilityChanged(ObservableBoolean Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4, wordCount; marks 0x10.
     */
    private boolean onWordCountChanged(ObservableField<String> WordCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelInputTextGet = null;
        int viewModelIsConverterAppFlagGetVisibilityGone = 0;
        String viewModelWordCountGet = null;
        ConverterFeedBackProblemVm viewModel = this.viewModel;
        boolean viewModelErrorFileVisibleGet = false;
        int viewModelIsConverterAppGetVisibilityGone = 0;
        int viewModelErrorFileVisibleGetVisibilityGone = 0;
        boolean viewModelIsConverterAppFlagGet = false;
        ConverterSuccessClickListener viewModelConverterSuccessFileActivityAndroidViewViewOnClickListener = null;
        boolean viewModelIsConverterAppGet = false;
        ObservableBoolean viewModelErrorFileVisible = null;
        String javaLangStringViewModelWordCountGet = null;
        ObservableField<String> viewModelInputText = null;
        ObservableBoolean viewModelIsConverterApp = null;
        ObservableBoolean viewModelIsConverterAppFlag = null;
        ObservableField<String> viewModelWordCount = null;

        // 0x7f covers every change bit; when none is set, all reads are skipped and nothing below
        // is applied.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is errorFileVisible, a new view model or a full rebind. For example,
            // errorFileVisible.set(true) marks only 0x1, so only this block and the errorFileText
            // update run, and the text becomes VISIBLE.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorFileVisible
                    viewModelErrorFileVisible = viewModel.errorFileVisible;
                }
                // Re-registers local field 0 on the current observable and drops the old one. A
                // null argument unregisters, so a removed view model stops sending changes.
                updateRegistration(0, viewModelErrorFileVisible);


                if (viewModelErrorFileVisible != null) {
                    // read viewModel.errorFileVisible.get()
                    viewModelErrorFileVisibleGet = viewModelErrorFileVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelErrorFileVisibleGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.errorFileVisible.get() ? View.VISIBLE : View.GONE
                viewModelErrorFileVisibleGetVisibilityGone = viewModelErrorFileVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelInputText = viewModel.inputText;
                }
                // Same registration for field 1; with no view model, inputText stays null and the
                // EditText is given null text.
                updateRegistration(1, viewModelInputText);


                if (viewModelInputText != null) {
                    // read viewModel.inputText.get()
                    viewModelInputTextGet = viewModelInputText.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isConverterApp
                    viewModelIsConverterApp = viewModel.isConverterApp;
                }
                updateRegistration(2, viewModelIsConverterApp);


                if (viewModelIsConverterApp != null) {
                    // read viewModel.isConverterApp.get()
                    viewModelIsConverterAppGet = viewModelIsConverterApp.get();
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelIsConverterAppGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.isConverterApp.get() ? View.VISIBLE : View.GONE
                viewModelIsConverterAppGetVisibilityGone = viewModelIsConverterAppGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0x60: the click listener depends only on the view model reference, not on any
            // observable.
            if ((dirtyFlags & 0x60L) != 0) {


                // With no view model the listener stays null and the send layout's click handler
                // is cleared.
                if (viewModel != null) {
                    // read (viewModel::openSuccessFile)
                    viewModelConverterSuccessFileActivityAndroidViewViewOnClickListener = (converterSuccessListener == null) ? (converterSuccessListener = new ConverterSuccessClickListener()) : converterSuccessListener;
                    viewModelConverterSuccessFileActivityAndroidViewViewOnClickListener = viewModelConverterSuccessFileActivityAndroidViewViewOnClickListener.withViewModel(viewModel);
                }
            }
            // Mask 0x68: isConverterAppFlag drives the send layout's visibility.
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isConverterAppFlag
                    viewModelIsConverterAppFlag = viewModel.isConverterAppFlag;
                }
                updateRegistration(3, viewModelIsConverterAppFlag);


                if (viewModelIsConverterAppFlag != null) {
                    // read viewModel.isConverterAppFlag.get()
                    viewModelIsConverterAppFlagGet = viewModelIsConverterAppFlag.get();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelIsConverterAppFlagGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read viewModel.isConverterAppFlag.get() ? View.VISIBLE : View.GONE
                viewModelIsConverterAppFlagGetVisibilityGone = viewModelIsConverterAppFlagGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0x70: wordCount feeds the publish-document text.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wordCount
                    viewModelWordCount = viewModel.wordCount;
                }
                updateRegistration(4, viewModelWordCount);


                if (viewModelWordCount != null) {
                    // read viewModel.wordCount.get()
                    viewModelWordCountGet = viewModelWordCount.get();
                }
            }
            // read viewModel.wordCount.get() != null ? viewModel.wordCount.get() : (java.lang.String)null
            javaLangStringViewModelWordCountGet = (viewModelWordCountGet != null) ? viewModelWordCountGet : null;
        }
        // Each value is applied only when its own mask matches, so the 0x1-only example above
        // touches errorFileText alone.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.publishDocumentText, javaLangStringViewModelWordCountGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.publishLayout.setVisibility(viewModelIsConverterAppGetVisibilityGone);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.errorFileText.setVisibility(viewModelErrorFileVisibleGetVisibilityGone);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            ViewBindingAdapters.setOnClick(this.sendLayout, viewModelConverterSuccessFileActivityAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.sendLayout.setVisibility(viewModelIsConverterAppFlagGetVisibilityGone);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.feedbackInput, viewModelInputTextGet);
        }
        // Installed only on a full rebind, including the first one, because the watcher does not
        // depend on the view model; it reads the current viewModel field each time it fires.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.feedbackInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, feedbackInputWatcher);
        }
    }
    // Listener Stub Implementations

    public static class ConverterSuccessClickListener implements View.OnClickListener {
        /**
         * Set by withViewModel on each bind pass that has a view model.
         */
        private ConverterFeedBackProblemVm viewModel;

        /**
         * Returns this only when a view model was given, so the result can go straight to a click
         * setter and is null otherwise.
         */
        public ConverterSuccessClickListener withViewModel(ConverterFeedBackProblemVm viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the view model's openSuccessFile.
            viewModel.openSuccessFile(view);
        }
    }
}
