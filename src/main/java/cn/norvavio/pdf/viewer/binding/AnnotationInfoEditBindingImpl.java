/*
 * Keeps the annotation info edit layout in step with an AnnotationInfoEditVM. The model's content
 * field is shown in contentEdit, and an inverse listener writes typed text back into it. Its title
 * fills cancelText and its hasText flag enables titleText. Changes to the three observables or to
 * the model set bits in mDirtyFlags; executeBindings reads and clears them, re-reading only the
 * fields whose bits are set. Clicks on three views, and each text change, are routed by id to
 * onItemClick and onTextChanged, which call the model current at that moment.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;

/**
 * Binds the info edit layout two ways: viewModel.content fills the edit box, and edits are written
 * back to it.
 */
public class AnnotationInfoEditBindingImpl extends AnnotationInfoEditBinding implements cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener.BindingClickHandler, cn.norvavio.pdf.viewer.databinding.callback.TextWatcherCallback.TextWatcherHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only rl_title is found by id, in slot 6. The other six views take slots 0 to 5 from the
        // layout's tags, making the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.rl_title, 6);
    }

    // views
    @NonNull
    private final LinearLayout mRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mTextWatcher;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Dirty bits are 0x1 for a content change, 0x2 for a title change, 0x4 for a hasText change,
     * 0x8 when viewModel was set and 0x10 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AnnotationInfoEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnnotationInfoEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // There are 3 observable slots: 0 for content, 1 for title and 2 for hasText.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.support.constraint.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.contentEdit.setTag(null);
        this.iconImage.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.saveText.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 4);
        mCallback2 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 2);
        // Id 3 is used only by the text watcher, so onItemClick has no case 3 and text changes
        // arrive in onTextChanged.
        mTextWatcher = new cn.norvavio.pdf.viewer.databinding.callback.TextWatcherCallback(this, 3);
        mCallback1 = new cn.norvavio.pdf.viewer.databinding.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 0x10, which is in all three read masks (0x19, 0x1a, 0x1c) and in the
            // listener mask. A full pass therefore reads every field and attaches every listener.
            mDirtyFlags = 16L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.infoViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new model refreshes the text, the title
            // and the enabled state. The listeners stay as attached.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingIds.infoViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. Each handler marks
        // its own bit, and only for whole-object changes.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelText(((android.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1:
                return onChangeViewModelName(((android.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 2:
                return onChangeViewModelEnabled(((android.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> viewModelText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> viewModelName, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(android.databinding.ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps any change raised during this pass
            // for the next one, such as the write-back from contentEdit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelTextGet = null;
        cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel = this.viewModel;
        android.databinding.ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, typing sets content, which raises slot 0 and bit 0x1. Since 0x1 passes
            // only 0x19, only contentEdit's text is reapplied and neither title nor hasText is
            // re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.content
                viewModelText = (viewModel != null) ? viewModel.content : null;
                // Points slot 0 at the current content observable. When the model is null, nothing
                // is observed and the text to apply becomes null.
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.content.get()
                    viewModelTextGet = viewModelText.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                // read viewModel.title
                viewModelName = (viewModel != null) ? viewModel.title : null;
                // Slot 1 follows the title observable the same way.
                updateRegistration(1, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.title.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                // read viewModel.hasText
                viewModelEnabled = (viewModel != null) ? viewModel.hasText : null;
                // Slot 2 follows hasText. When it is missing, the enabled value stays false.
                updateRegistration(2, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.hasText.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
        }
        // titleText, which confirms on click, is enabled only while hasText is true. It is
        // disabled when the model or the flag is null.
        if ((dirtyFlags & 0x1cL) != 0) {

            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setEnabledState(this.titleText, viewModelEnabledGet);
        }
        // Listeners are attached only on a full pass. They look up the model when fired, so
        // replacing the model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            // titleText goes to id 4 (confirm), iconImage to id 1 (onBackClick) and saveText to id
            // 2 (cancel).
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.titleText, mCallback4);
            // The library calls the inverse listener while the text changes and mTextWatcher after
            // it has changed. The model therefore receives both the new string and the Editable.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mTextWatcher, contentEditandroidTextAttrChanged);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.iconImage, mCallback1);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.saveText, mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Pushes a model-side change to content into the box. TextViewBindingAdapter.setText
            // returns without touching the view when the text is unchanged, so text just written
            // back by the inverse listener is not set again.
            TextViewBindingAdapter.setText(this.contentEdit, viewModelTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // cancelText shows the model's title.
            TextViewBindingAdapter.setText(this.cancelText, viewModelNameGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {

        boolean viewModelJavaLangObjectNull = false;
        // The model is read at click time, so with none set, clicks do nothing.
        cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel = this.viewModel;

        switch (sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.cancel();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.confirm();
                }
                break;
            }
        }
    }

    // Writes the edited text back into viewModel.content
    private android.databinding.InverseBindingListener contentEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each edit of contentEdit. The string is stored only when both the model and its
        // content field exist; otherwise the edit stays in the view alone. The set raises slot 0,
        // which schedules a pass that reapplies the same text.
        @Override
        public void onChange() {
            // Inverse of viewModel.content.get()
            String textJavaLangStringGet = TextViewBindingAdapter.getTextString(contentEdit);
            // viewModel.content != null
            boolean viewModelTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel = AnnotationInfoEditBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTextJavaLangObjectNull = ((viewModel.content) != (null));
                if (viewModelTextJavaLangObjectNull) {



                    viewModel.content.set(textJavaLangStringGet);
                }
            }
        }
    };

    /**
     * Called with id 3 after each edit. It hands the Editable to the model current at that moment
     * and does nothing when none is set.
     */
    @Override
    public final void onTextChanged(int sourceId, Editable editable) {
        boolean viewModelJavaLangObjectNull = false;
        cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTextChanged(editable);
        }
    }
}
