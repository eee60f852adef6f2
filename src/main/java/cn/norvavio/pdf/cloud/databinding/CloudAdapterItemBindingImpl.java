/*
 * Pushes a CloudAdapterViewModel into a list row's views using a dirty-flag bitmask. setViewModel
 * and invalidateAll set bits and request a rebind. executeBindings later takes and clears those
 * bits under the object lock and refreshes only the views they cover. The view model's isFolder
 * ObservableBoolean is registered as local field 0, so flipping it sets bit 0x1 through
 * onFieldChange and reruns only the size text's visibility.
 */
package cn.norvavio.pdf.cloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.BR;
import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.cloud.viewModel.CloudAdapterViewModel;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.widgets.sharing.binding.ImageBindingAdapters;

public class CloudAdapterItemBindingImpl extends CloudAdapterItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no expression, so it is mapped to slot 4 only so mapBindings
        // can find it.
        sViewsWithIds.put(R.id.fileradar_layout_divide, 4);
    }

    public CloudAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root layout, 1 icon, 2 name text, 3 size text, 4 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CloudAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields tracked, the isFolder value; slot order must
        // match the casts passed to the parent constructor.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and 0x7 masks, so every branch of executeBindings
                // runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((CloudAdapterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CloudAdapterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, which rereads name, date, icon and click listener as
            // well as the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the isFolder observable registered in executeBindings; other ids are
                // ignored.
                return onChangeViewModelVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(ObservableBoolean ViewModelVisibility, int fieldId) {
        // Only a whole-object notification, which is what an ObservableBoolean sends on set(),
        // marks the visibility dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared while locked, so a change arriving during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIcon = 0;
        DebouncedClickListener viewModelClickListener = null;
        int viewModelSizeHiddenViewGONEViewVISIBLE = 0;
        boolean viewModelSizeHiddenGet = false;
        android.databinding.ObservableBoolean viewModelSizeHidden = null;
        String viewModelName = null;
        String viewModelSize = null;
        // With a null view model the defaults stay: no name, no date text, icon 0, no click
        // listener, and the size text visible.
        CloudAdapterViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getName()
                        viewModelName = viewModel.getFileName();
                        // read viewModel.clickListener
                        viewModelClickListener = viewModel.clickListener;
                        // read viewModel.getSize()
                        viewModelSize = viewModel.getModifiedDate();
                        // read viewModel.getIconRes()
                        viewModelIcon = viewModel.getIconResource();
                    }
            }

                    if (viewModel != null) {
                        // read viewModel.sizeHidden
                        viewModelSizeHidden = viewModel.isFolder;
                    }
                    // Registering points field 0 at the current model's isFolder and drops the
                    // listener on the previous one; null just unregisters.
                    updateRegistration(0, viewModelSizeHidden);


                    if (viewModelSizeHidden != null) {
                        // read viewModel.sizeHidden.get()
                        viewModelSizeHiddenGet = viewModelSizeHidden.get();
                    }


                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelSizeHiddenGet) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }

                    // read viewModel.sizeHidden.get() ? View.GONE : View.VISIBLE
                    viewModelSizeHiddenViewGONEViewVISIBLE = ((viewModelSizeHiddenGet) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x6 means a new model or full invalidate; a change only to isFolder (0x1) skips
        // these four setters.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapters.bindImageResource(this.icon, viewModelIcon);
            ViewBindingAdapters.setOnClick(this.rootLayout, viewModelClickListener);
            TextViewBindingAdapter.setText(this.nameText, viewModelName);
            TextViewBindingAdapter.setText(this.sizeText, viewModelSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three low bits, including the 0x1 set by an isFolder change.
            this.sizeText.setVisibility(viewModelSizeHiddenViewGONEViewVISIBLE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll at once replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sizeHidden
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.sizeHidden.get() is false
        flag 4 (0x10L): viewModel.sizeHidden.get() is true
    flag mapping end*/
}
