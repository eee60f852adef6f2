/*
 * Binds a swipe-to-refresh list screen to a DocumentViewModel: the refresh spinner follows the
 * model's observable refreshing flag, and the pull gesture calls back into the model. Three dirty
 * bits drive executeBindings: 0x1 when the observed flag changes, 0x2 when a new model is set and
 * 0x4 from invalidateAll. Until a model arrives through setViewModel or setVariable, the listener
 * is null and the spinner is off.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.BindingIds;
import cn.norvavio.pdf.document.R;

public class DocumentListBinding2 extends DocumentListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView takes slot 1 and the SwipeRefreshLayout root is slot 0, so the array
        // size passed to mapBindings is 2.
        sViewsWithIds.put(R.id.recycler_content, 1);
    }
    
    // runtime
    private long mDirtyFlags = -1L;

    public DocumentListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DocumentListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the ObservableBoolean that executeBindings registers.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit 0x4 is distinct from the model and flag bits and matches both the 0x7
                // and 0x6 masks, so a full invalidate rebinds both the listener and the spinner.
                mDirtyFlags = 4;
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
        // Only local field 0, the refreshing flag, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(android.databinding.ObservableBoolean LoadingChanged, int fieldId) {
        switch (fieldId) {
            // Any change of the observed boolean sets 0x1, which in executeBindings refreshes the
            // spinner but not the listener.
            case BindingIds._all :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.documentViewModel);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than documentViewModel, so the caller can tell that the
        // variable does not belong to this layout.
        if (BindingIds.documentViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean LoadingValue = null;
        cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel viewModelFilesViewModel = mViewModel;
        boolean viewModelFilesViewModelLoadingLoadingGet = false;
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModelFilesViewModel != null) {
                        LoadingValue = viewModelFilesViewModel.refreshing;
                    }
                    // Re-registers slot 0 against the current model's flag, which drops the old
                    // observable when the model has changed; a null model leaves the slot
                    // unregistered.
                    updateRegistration(0, LoadingValue);

                    if (LoadingValue != null) {
                        viewModelFilesViewModelLoadingLoadingGet = LoadingValue.get();
                    }
        }
        // The listener only changes with the model or a full invalidate. For example, dirtyFlags
        // 0x1 gives 0x1 & 0x6 == 0, so the listener is untouched, while 0x1 & 0x7 != 0, so the
        // spinner is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            // The view model itself serves as the refresh listener; when the model is null, null
            // is passed.
            this.refreshLayout.setOnRefreshListener(viewModelFilesViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.refreshLayout.setRefreshing(viewModelFilesViewModelLoadingLoadingGet);
        }
    }
}
