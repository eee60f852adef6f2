/*
 * Drives the cloud screen's views from a CloudViewModel using the same dirty-bit scheme. Setters
 * and change callbacks set bits, and executeBindings takes and clears them under the lock, then
 * updates the views each bit covers. Three observables are watched as local fields: title as 0,
 * isEmptyState as 1 and isLoading as 2. A change to any one of them reruns only its own view
 * update. Replacing the view model (0x8) or invalidating (0x10) reruns every part, including the
 * click and refresh listeners.
 */
package cn.norvavio.pdf.cloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.BR;
import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.cloud.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.cloud.view.CloudSwipeRefreshLayout;
import cn.norvavio.pdf.cloud.viewModel.CloudViewModel;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class CloudFragmentBindingImpl extends CloudFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views carry ids but no expressions, so they take slots 5 to 8 only so the
        // constructor can reach them.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.directory_scroll, 6);
        sViewsWithIds.put(R.id.directory_name, 7);
        sViewsWithIds.put(R.id.recycler_content, 8);
    }
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;
    /**
     * The click holders are created once and reused; each rebind only swaps the view model they
     * call.
     */
    private DirectoryNameandroidViewViewOnClickListenerImpl1 mDirectoryNameAndroi2;
    private DirectoryNameandroidViewViewOnClickListenerImpl mDirectoryNameAndroi1;

    public CloudFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 frame, 2 directory name text, 3 swipe layout, 4 more button, 5
        // toolbar, 6 scroll, 7 the view with id directory_name (kept as directoryNameLayout), 8
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CloudFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields watched, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[7]
            , (BouncyHorizontalScrollView) bindings[6]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[8]
            , (CloudSwipeRefreshLayout) bindings[3]
            , (KSToolbar) bindings[5]
            , (TextView) bindings[4]
            );
        this.directoryName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.swipeRefresh.setTag(null);
        this.toolbarMore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask in executeBindings (0x19, 0x18, 0x1a, 0x1c), so a
                // full pass updates every view.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((CloudViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CloudViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also inside every mask, so a new view model refreshes all texts, states and
            // listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case must match the index given to updateRegistration in executeBindings;
                // changing one without the other routes a change to the wrong bit.
                return onChangeViewModelDirectoryName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDirectoryName(ObservableField<String> ViewModelDirectoryName, int fieldId) {
        // Only a whole-object notification counts; the three handlers differ just in the bit they
        // set: 0x1 title, 0x2 empty state, 0x4 loading.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(ObservableBoolean ViewModelVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives mid-pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        String viewModelDirectoryName = null;
        CloudViewModel viewModel = mViewModel;
        boolean viewModelRefreshing = false;
        ObservableField<String> viewModelDirectoryNameGet = null;
        SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        DirectoryNameandroidViewViewOnClickListenerImpl1 viewModelMoreClick = null;
        DirectoryNameandroidViewViewOnClickListenerImpl viewModelDirectoryNameClick = null;
        ObservableBoolean viewModelVisibility = null;
        boolean viewModelVisibilityGet = false;
        ObservableBoolean viewModelRefreshingGet = null;

        // 0x1f is the union of the five input bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 covers a title change, a new view model or a full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.directoryName
                        viewModelDirectoryNameGet = viewModel.title;
                    }
                    // Points field 0 at the current title observable; with a null model it
                    // unregisters and the name text becomes null.
                    updateRegistration(0, viewModelDirectoryNameGet);

                    if (viewModelDirectoryNameGet != null) {
                        // read viewModel.directoryName.get()
                        viewModelDirectoryName = viewModelDirectoryNameGet.get();
                    }
            }
            // Listeners are built only for a non-null model, so without one the views get null
            // click listeners and a null refresh listener.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.onRefreshListener
                    viewModelOnRefreshListener = viewModel.refreshListener;
                    // setValue returns the holder itself, or null when given null, so the same
                    // instance is reused across rebinds.
                    viewModelMoreClick = (((mDirectoryNameAndroi2 == null) ? (mDirectoryNameAndroi2 = new DirectoryNameandroidViewViewOnClickListenerImpl1()) : mDirectoryNameAndroi2).setValue(viewModel));
                    viewModelDirectoryNameClick = (((mDirectoryNameAndroi1 == null) ? (mDirectoryNameAndroi1 = new DirectoryNameandroidViewViewOnClickListenerImpl()) : mDirectoryNameAndroi1).setValue(viewModel));
            }
            // 0x1a covers an empty-state change, a new model or a full invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.moreVisible
                            viewModelVisibility = viewModel.isEmptyState;
                        }
                        updateRegistration(1, viewModelVisibility);


                        if (viewModelVisibility != null) {
                            // read viewModel.moreVisible.get()
                            viewModelVisibilityGet = viewModelVisibility.get();
                        }


                        if((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelVisibilityGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }

                        // read viewModel.moreVisible.get() ? View.VISIBLE : View.GONE
                        viewModelVisibilityViewVISIBLEViewGONE = ((viewModelVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshingGet = viewModel.isLoading;
                        }
                        updateRegistration(2, viewModelRefreshingGet);


                        if (viewModelRefreshingGet != null) {
                            // read viewModel.refreshing.get()
                            viewModelRefreshing = viewModelRefreshingGet.get();
                        }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.toolbarMore.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        // Listeners are set only on a new model or a full pass; plain observable changes leave
        // them in place.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapters.setOnClick(this.directoryName, viewModelDirectoryNameClick);
            this.swipeRefresh.setOnRefreshListener(viewModelOnRefreshListener);
            ViewBindingAdapters.setOnClick(this.toolbarMore, viewModelMoreClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.swipeRefresh.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The directory name text shows the title observable's current value.
            TextViewBindingAdapter.setText(this.directoryName, viewModelDirectoryName);
        }
    }
    /**
     * Click holder for the directory name; it forwards to onRootClicked on the model from the last
     * setValue.
     */
    public static class DirectoryNameandroidViewViewOnClickListenerImpl implements View.OnClickListener{
        private CloudViewModel value;
        public DirectoryNameandroidViewViewOnClickListenerImpl setValue(CloudViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRootClicked(arg0);        }
    }
    /**
     * Click holder for the more button; it forwards to onUploadClicked on the model from the last
     * setValue.
     */
    public static class DirectoryNameandroidViewViewOnClickListenerImpl1 implements View.OnClickListener{
        private CloudViewModel value;
        public DirectoryNameandroidViewViewOnClickListenerImpl1 setValue(CloudViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onUploadClicked(arg0);        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.directoryName
        flag 1 (0x2L): viewModel.moreVisible
        flag 2 (0x4L): viewModel.refreshing
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.moreVisible.get() is false
        flag 6 (0x40L): viewModel.moreVisible.get() is true
    flag mapping end*/
}
