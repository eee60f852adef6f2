/*
 * Binds the label rename screen to a LabelModifyVM. Toolbar button clicks and a click on the count
 * text reach the model, and the count text's enabled state follows the model's observable save
 * flag. Dirty bits are 0x1 when the save flag changes, 0x2 when a model is set and 0x4 from
 * invalidateAll. The three listener objects are built once with this binding as their callback,
 * and each callback method reads the current model at click time, so listeners need no rebinding
 * when the model changes.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.listener.PositionClickListener;
import cn.norvavio.pdf.document.listener.ToolbarClickListener;
import cn.norvavio.pdf.document.listener.ToolbarLongClickListener;
import cn.norvavio.pdf.document.label.labelModify.LabelModifyVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class LabelModifyFragmentBinding extends LabelModifyBinding implements PositionClickListener.PositionClickCallback,  ToolbarLongClickListener.ItemLongClickCallback,  ToolbarClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 5 and 6 are listed here. The root, toolbar, frame, count text and name field
        // in slots 0 to 4 are placed by mapBindings without an entry, as the casts below show.
        sViewsWithIds.put(R.id.document_list, 5);
        sViewsWithIds.put(R.id.empty_stub, 6);
    }
    
    // views
    private final FrameLayout mboundView2;
    private final LinearLayout mboundView0;
    // listeners
    private final KSToolbar.LeftButtonClickListener mboundView1callback10;
    private final KSToolbar.RightButtonOneClickListener mboundView1Button1Callback11;
    private final View.OnClickListener mCallback11;
    // runtime
    private long mDirtyFlags = -1L;

    public LabelModifyFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LabelModifyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView) bindings[5]
            , new ViewStubProxy((android.view.ViewStub) bindings[6])
            , (EditText) bindings[4]
            , (TextView) bindings[3]
            , (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[1]
            );
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the stub's inflated layout attach its binding to this one, so that executeBindings
        // can run it.
        this.emptyStub.setContainingBinding(this);
        this.labelName.setTag(null);
        this.labelNumText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1callback10 = new ToolbarClickListener(this, 1);
        mboundView1Button1Callback11 = new ToolbarLongClickListener(this, 2);
        mCallback11 = new PositionClickListener(this, 3);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit 0x4 alone enters the constant-setup branch of executeBindings, so the
                // max length and click listeners are applied on the first bind and after every
                // full invalidate.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the model's save-enabled flag registered in executeBindings.
                return onSelectionChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectionChanged(android.databinding.ObservableBoolean SelectionChanged, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LabelModifyVM ViewModel) {
        this.mLabelModifyViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers that the bindable model changed, then schedules a rebind in which bit
        // 0x2 re-registers the save flag.
        notifyPropertyChanged(BindingIds.labelModifyViewModel);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.labelModifyViewModel == variableId) {
            setViewModel((LabelModifyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits atomically, so changes made while binding land in the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectionChangedGet = false;
        android.databinding.ObservableBoolean SelectionChangedValue = null;
        LabelModifyVM viewModel = mLabelModifyViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // A null model leaves the value null, so updateRegistration unregisters slot 0
                    // and the count text is set disabled.
                    SelectionChangedValue = viewModel.getSaveEnabled();
                }
                updateRegistration(0, SelectionChangedValue);

                if (SelectionChangedValue != null) {
                    viewModelSelectionChangedGet = SelectionChangedValue.get();
                }
        }
        // For example, after only the save flag changes, dirtyFlags is 0x1 and 0x1 & 0x4 == 0, so
        // this branch is skipped and only setEnabledState runs.
        if ((dirtyFlags & 0x4L) != 0) {
            // Caps the label name field at 32 characters.
            TextViewBindingAdapter.setMaxLength(this.labelName, 32);
            ViewBindingAdapters.setOnClick(this.labelNumText, mCallback11);
            this.toolbar.setOnLeftButtonClickListener(this.mboundView1callback10);
            this.toolbar.setOnRightButtonOneClickListener(this.mboundView1Button1Callback11);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setEnabledState(this.labelNumText, viewModelSelectionChangedGet);
        }
        // The stub's binding exists only after the stub has been inflated; when present it is
        // executed in the same pass so the nested views stay in sync.
        if (emptyStub.getBinding() != null) {
            // execute the bindings.
            ViewDataBinding.executeBindingsOn(emptyStub.getBinding());
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick2(int arg0, android.view.View arg1) {
        // localize variables for thread safety
        LabelModifyVM viewModel = mLabelModifyViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a model the click is ignored, so a click before setViewModel has no effect.
        if (viewModelJavaLangObjectNull) {

            viewModel.saveRename(arg1);
        }
    }
    @Override
    public final void onItemClick(int arg0, android.view.View arg1) {
        // localize variables for thread safety
        LabelModifyVM viewModel = mLabelModifyViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Delegates the back action to the model; this does nothing if no model is set.
            viewModel.handleBackPress();
        }
    }
    @Override
    public final void onItemLongClick(int arg0, android.view.View arg1) {
        // localize variables for thread safety
        LabelModifyVM viewModel = mLabelModifyViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Delegates deletion of the label to the model; this is skipped while no model is set.
            viewModel.deleteTag();
        }
    }
}
