/*
 * Binds a login layout with two clickable containers to a LoginViewModel, sending one container's
 * clicks to onGoogleLogin and the other's to onFacebookLogin. Clicks are handled in onIndexClick,
 * the IndexClickCallback this class implements, which is handed to two IndexClickListener
 * instances with indexes 1 and 2. onIndexClick reads mViewModel when a click arrives, so
 * setViewModel only stores the model and no view needs updating. executeBindings therefore acts
 * only on a full invalidation, when it attaches the two listeners.
 */
package cn.norvavio.pdf.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.login.BR;
import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.click.IndexClickListener;
import cn.norvavio.pdf.login.view.viewModel.LoginViewModel;

public class LoginBindingImpl extends LoginBinding implements IndexClickListener.IndexClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        sViews = new SparseIntArray();
        // Slot 3 is filled by looking up this id rather than a binding tag, and it becomes the
        // base class's rightContainer.
        sViews.put(R.id.wps_login, 3);
    }

    // views
    private final android.widget.LinearLayout leftContainer2;
    /**
     * These hold slots 0 and 1 of the bindings array, separate from the base class's leftContainer
     * (slot 2) and rightContainer (slot 3).
     */
    private final android.widget.LinearLayout rightContainer2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViews));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means the layout observes no observables, so onFieldChange never receives a slot
        // to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Tags are cleared only on slots 0 to 2, which were found by tag, because slot 3 was found
        // by its id.
        this.leftContainer.setTag(null);
        this.leftContainer2 = (android.widget.LinearLayout) bindings[0];
        this.leftContainer2.setTag(null);
        this.rightContainer2 = (android.widget.LinearLayout) bindings[1];
        this.rightContainer2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexClickListener(this, 1);
        // Index 1 leads to onGoogleLogin and index 2 to onFacebookLogin in onIndexClick. Both are
        // built before invalidateAll so the first pass has them to attach.
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 marks a new view model, but executeBindings acts only on 0x2, because the click
            // handler reads mViewModel itself.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // leftContainer (slot 2) gets callback 2, leading to onFacebookLogin, and
            // rightContainer2 (slot 1) gets callback 1, leading to onGoogleLogin.
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.leftContainer, mCallback2);
            cn.norvavio.pdf.share.databinding.ViewBindingAdapters.setOnClick(this.rightContainer2, mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onIndexClick(int index, android.view.View view) {
        boolean viewModelNull = false;
        // With no view model set, a click does nothing, and any index other than 1 or 2 is
        // ignored.
        switch(index) {
            case 1: {
                // viewModel
                cn.norvavio.pdf.login.view.viewModel.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {
                    // viewModel::onGoogleLogin
                    viewModel.onGoogleLogin(view);
                }
                break;
            }
            case 2: {
                // viewModel
                cn.norvavio.pdf.login.view.viewModel.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {
                    // viewModel::onFacebookLogin
                    viewModel.onFacebookLogin(view);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
