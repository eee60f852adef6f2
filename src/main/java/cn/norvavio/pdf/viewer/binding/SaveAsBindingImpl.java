/*
 * Keeps the save-as screen in two-way sync with SaveAsViewModel through four observables.
 * isVisible shows or hides the hint and radio group, title fills the path field, isProgressVisible
 * checks one of two radio buttons, and isButtonEnabled sets the save text's enabled state. Each
 * observable has its own local field slot, so a change arrives in onFieldChange and raises one
 * dirty bit. executeBindings re-reads only observables whose bit, the view-model bit or the
 * full-rebind bit is set. Inverse listeners write radio and path input back into the same
 * observables.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.R;

@SuppressWarnings("all")
public class SaveAsBindingImpl extends SaveAsBinding  {

    /**
     * Only slots 8 to 12 come from these ids. The constructor reads the other slots up to 7, for
     * 13 in all, matching the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.content, 8);
        VIEW_IDS.put(R.id.toolbar, 9);
        VIEW_IDS.put(R.id.tv_diver_title, 10);
        VIEW_IDS.put(R.id.tv_document, 11);
        VIEW_IDS.put(R.id.tv_change_path, 12);
    }

    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark a change in isVisible, title, isProgressVisible and
     * isButtonEnabled. Bit 0x10 marks a new view model and 0x20 a full rebind. The initial -1 is
     * replaced by 0x20 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * These six views have no public field in SaveAsBinding, so they are kept here from their
     * array slots.
     */
    private final android.widget.TextView tvHint;
    private final android.widget.RadioGroup rgSave;
    private final android.widget.RadioButton rbOn;
    private final android.widget.RadioButton rbOff;
    private final android.widget.FrameLayout flContent;
    private final android.widget.RelativeLayout rlRoot;
    public SaveAsBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving mid-pass sets
            // fresh bits that stay pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norvavio.pdf.viewer.save.SaveAsViewModel viewModel = mViewModel;
        // Locals start at default values, so a null model or observable binds as hidden, empty
        // text, rbOn unchecked with rbOff checked, and save disabled.
        int viewModelIsVisibleIsShowCPViewModel = 0;
        boolean viewModelIsVisibleGet = false;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelIsProgressVisibleGetViewModel = false;
        boolean viewModelIsProgressVisibleGet = false;
        boolean viewModelIsButtonEnabledGet = false;
        android.databinding.ObservableBoolean viewModelIsVisible = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelIsProgressVisible = null;
        android.databinding.ObservableBoolean viewModelIsButtonEnabled = null;

        // Every read mask includes 0x10 and 0x20, so a new view model or a full rebind re-reads
        // all four observables. For example, after invalidateAll the flags are 0x20 and each block
        // below runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is the isVisible bit plus the view-model and full-rebind bits. A title
            // change alone (0x2) skips this block and leaves the hint's visibility untouched.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isVisible
                            viewModelIsVisible = viewModel.isVisible;
                        }
                        // Ties local field slot 0 to the current observable, so its changes arrive
                        // in onFieldChange case 0. This runs even when the model is null, passing
                        // a null observable.
                        updateRegistration(0, viewModelIsVisible);


                        if (viewModelIsVisible != null) {
                            // read viewModel.isVisible.get()
                            viewModelIsVisibleGet = viewModelIsVisible.get();
                        }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                        // read viewModel.isVisible.get() ? VISIBLE : GONE
                        viewModelIsVisibleIsShowCPViewModel = viewModelIsVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Runs for bit 0x2 and registers slot 1, so the path text follows later title changes.
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
            }
            // The raw value checks rbOn and its negation checks rbOff, so exactly one shows as
            // checked. With isProgressVisible true, rbOn is checked and rbOff unchecked.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isProgressVisible
                            viewModelIsProgressVisible = viewModel.isProgressVisible;
                        }
                        updateRegistration(2, viewModelIsProgressVisible);


                        if (viewModelIsProgressVisible != null) {
                            // read viewModel.isProgressVisible.get()
                            viewModelIsProgressVisibleGetViewModel = viewModelIsProgressVisible.get();
                        }


                        // read !viewModel.isProgressVisible.get()
                        viewModelIsProgressVisibleGet = !viewModelIsProgressVisibleGetViewModel;
            }
            // Slot 3 follows isButtonEnabled; its value reaches the save text through
            // ViewBindingAdapters.setEnabledState.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isButtonEnabled
                            viewModelIsButtonEnabled = viewModel.isButtonEnabled;
                        }
                        updateRegistration(3, viewModelIsButtonEnabled);


                        if (viewModelIsButtonEnabled != null) {
                            // read viewModel.isButtonEnabled.get()
                            viewModelIsButtonEnabledGet = viewModelIsButtonEnabled.get();
                        }
            }
        }
        // View writes run after all reads, each under the same mask as its read, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 0x38L) != 0) {

            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setEnabledState(this.tvSave, viewModelIsButtonEnabledGet);
        }
        // The hint and radio group share one computed visibility: VISIBLE when isVisible is true,
        // GONE otherwise.
        if ((dirtyFlags & 0x31L) != 0) {

            this.tvHint.setVisibility(viewModelIsVisibleIsShowCPViewModel);
            this.rgSave.setVisibility(viewModelIsVisibleIsShowCPViewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbOn, viewModelIsProgressVisibleGetViewModel);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbOff, viewModelIsProgressVisibleGet);
        }
        // The inverse listeners and text watcher are fixed objects, so they are attached only on a
        // full rebind (bit 0x20), not on each value change.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbOn, null, mRadioOnListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbOff, null, mRadioOffListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPath, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mTextListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The library adapter skips the update when the field's contents already match, so a
            // title written back by mTextListener does not reset the field while the user types.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPath, viewModelTitleGet);
        }
    }

    /**
     * True while any dirty bit is set, including bits raised by observable changes that are not
     * bound yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than ORs the flags with 0x20; because 0x20 is in every mask, the next pass
     * still rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Only BindingIds.saveViewModel is accepted; the cast throws ClassCastException for a non-null
     * object that is not a SaveAsViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
          if (BindingIds.saveViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.viewer.save.SaveAsViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Raises 0x10 instead of registering at once. The next executeBindings reads the new model's
     * observables and moves the four slot registrations to them.
     */
    @Override
    public void setViewModel(cn.norvavio.pdf.viewer.save.SaveAsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.saveViewModel);
        super.requestRebind();
    }



    /**
     * localFieldId is the slot given to updateRegistration (0 to 3) and selects which observable's
     * bit to raise. A true return reports that the change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgressVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsButtonEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with BindingIds._all marks bit 0x1; any other field id returns false and
     * causes no rebind.
     */
    private boolean onChangeViewModelIsVisible(android.databinding.ObservableBoolean ViewModelIsVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for title with bit 0x2, which reruns only the title read and etPath's text.
     */
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the isProgressVisible read and the checked state of both radio buttons.
     */
    private boolean onChangeViewModelIsProgressVisible(android.databinding.ObservableBoolean ViewModelIsProgressVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the isButtonEnabled read and the save text's enabled state.
     */
    private boolean onChangeViewModelIsButtonEnabled(android.databinding.ObservableBoolean ViewModelIsButtonEnabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Runs when rbOn's checked state changes and copies it into isProgressVisible. mViewModel is
     * read once into a local, so the null checks and the write use the same model. A null model or
     * observable drops the input.
     */
    private android.databinding.InverseBindingListener mRadioOnListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.isProgressVisible.get()
            //         is viewModel.isProgressVisible.set((isChecked));
            boolean inverseRbOnChecked = rbOn.isChecked();
            // localize variables for thread safety
            // viewModel
            cn.norvavio.pdf.viewer.save.SaveAsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isProgressVisible
            android.databinding.ObservableBoolean viewModelIsProgressVisible = null;
            // viewModel.isProgressVisible != null
            boolean viewModelIsProgressVisibleJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsProgressVisible = viewModel.isProgressVisible;

                viewModelIsProgressVisibleJavaLangObjectNull = (viewModelIsProgressVisible) != (null);
                if (viewModelIsProgressVisibleJavaLangObjectNull) {




                    // The write fires the observable's change callback, which returns through
                    // onFieldChange slot 2 and refreshes both buttons from the new value.
                    viewModelIsProgressVisible.set(inverseRbOnChecked);
                }
            }
        }
    };
    /**
     * Mirrors mRadioOnListener with the value negated: checking rbOff sets isProgressVisible to
     * false, so the two buttons stay opposite.
     */
    private android.databinding.InverseBindingListener mRadioOffListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.isProgressVisible.get()
            //         is viewModel.isProgressVisible.set((!isChecked));
            boolean inverseRbOffChecked = rbOff.isChecked();
            // localize variables for thread safety
            // viewModel
            cn.norvavio.pdf.viewer.save.SaveAsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isProgressVisible
            android.databinding.ObservableBoolean viewModelIsProgressVisible = null;
            // viewModel.isProgressVisible != null
            boolean viewModelIsProgressVisibleJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsProgressVisible = viewModel.isProgressVisible;

                viewModelIsProgressVisibleJavaLangObjectNull = (viewModelIsProgressVisible) != (null);
                if (viewModelIsProgressVisibleJavaLangObjectNull) {





                    viewModelIsProgressVisible.set(!inverseRbOffChecked);
                }
            }
        }
    };
    /**
     * Copies etPath's text into title whenever the watcher reports an edit, using
     * TextViewBindingAdapter.getTextString to read it as a String.
     */
    private android.databinding.InverseBindingListener mTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.title.get()
            //         is viewModel.title.set((java.lang.String) android.databinding.adapters.TextViewBindingAdapter.getTextString(etPath))
            java.lang.String inverseEtPathGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPath);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.title
            android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel
            cn.norvavio.pdf.viewer.save.SaveAsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModelTitle = viewModel.title;

                    viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                    if (viewModelTitleJavaLangObjectNull) {




                        viewModelTitle.set(inverseEtPathGetTextString);
                    }
                }
            }
        }
    };
    private SaveAsBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one slot for each observable registered in
        // executeBindings; slot 7 becomes tvSave and slot 2 becomes etPath.
        super(bindingComponent, root, 4,
                (android.widget.TextView) bindings[7],
                (android.widget.LinearLayout) bindings[8],
                (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[9],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.EditText) bindings[2]
        );
        this.tvSave.setTag(null);
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.flContent = (android.widget.FrameLayout) bindings[1];
        this.flContent.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[3];
        this.tvHint.setTag(null);
        this.rgSave = (android.widget.RadioGroup) bindings[4];
        this.rgSave.setTag(null);
        this.rbOn = (android.widget.RadioButton) bindings[5];
        this.rbOn.setTag(null);
        this.rbOff = (android.widget.RadioButton) bindings[6];
        this.rbOff.setTag(null);
        this.etPath.setTag(null);
        setRootTag(root);
        // Field initializers, including the three inverse listeners, run as soon as super returns,
        // so the listeners exist before invalidateAll schedules the first pass.
        invalidateAll();
    }
}
