/*
 * Shows the title of a RegisterModel in the toolbar. setModel and changes to the model's title
 * ObservableField set dirty bits and request a rebind. executeBindings then reads model.title,
 * moves the observer to it and sets the toolbar title. Three bits track state: 0x1 for a title
 * change, 0x2 for a new model and 0x4 for a full invalidation, and any one of them causes the same
 * full update.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.login.BR;
import cn.norvavio.pdf.login.R;

public class RegisterBindingImpl extends RegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the web view gets an id-based slot. The root, the toolbar and the frame container
        // in slots 0 to 2 are found by their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.register_email, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    private final android.widget.FrameLayout frameContainer;

    /**
     * Every bit is set until the first executeBindings, so a binding is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public RegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observer slot 0 for model.title.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[3]
            , (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 marks a full rebind. executeBindings tests against 0x7, so it handles this
            // bit like the other two.
            mDirtyFlags = 4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout names the variable viewModel, so BR.viewModel is routed to setModel. A value
        // of another type fails with ClassCastException, and any other id returns false.
        if (BR.viewModel == variableId) {
            setModel((cn.norvavio.pdf.login.view.viewModel.RegisterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.norvavio.pdf.login.view.viewModel.RegisterModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 records the model change under the lock before the rebind is requested, so
            // the next executeBindings reads the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title registered in executeBindings. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onModelTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onModelTitleChanged(android.databinding.ObservableField<java.lang.String> modelTitle, int fieldId) {
        switch (fieldId) {
            // ObservableField.set notifies with BR._all. Returning true after setting bit 0x1 asks
            // the library for a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. A change recorded while this method runs
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleValue = null;
        cn.norvavio.pdf.login.view.viewModel.RegisterModel model = mModel;
        android.databinding.ObservableField<java.lang.String> modelTitle = null;

        // Example: after setModel the copy is 0x2, and 0x2 & 0x7 is non-zero, so the title is read
        // again. A null model leaves modelTitle null, and the toolbar title is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.title;
                }
                // Runs even when modelTitle is null, so the observer moves from an old model's
                // title to the new one or is removed.
                updateRegistration(0, modelTitle);

                if (modelTitle != null) {
                    // read model.title.get()
                    modelTitleValue = modelTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.toolbar.setTitle(modelTitleValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
