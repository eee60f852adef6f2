package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.BR;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.modelview.ReSignModel;

/**
 * Session-expired re-sign-in screen (activity_user_re_sign_layout): the account shown with its avatar and the two ways to sign in again, bound to a ReSignModel.
 */
public class ActivityUserReSignLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.re_sign_toolbar, 1);
        sViewsWithIds.put(R.id.re_sign_avatar, 2);
        sViewsWithIds.put(R.id.re_sign_account, 3);
        sViewsWithIds.put(R.id.re_sign_email_login, 4);
        sViewsWithIds.put(R.id.re_sign_login, 5);
    }

    public final KSToolbar toolbar;
    public final ImageView avatarImage;
    public final TextView accountText;
    public final TextView emailLoginButton;
    public final TextView loginButton;
    protected ReSignModel viewModel;

    private long mDirtyFlags = -1L;

    public ActivityUserReSignLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityUserReSignLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (KSToolbar) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.accountText = (TextView) bindings[3];
        this.emailLoginButton = (TextView) bindings[4];
        this.loginButton = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(ReSignModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            setViewModel((ReSignModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReSignModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            accountText.setText(viewModel.accountName.get());
            emailLoginButton.setOnClickListener(viewModel::onEmailLoginClick);
            loginButton.setOnClickListener(viewModel::onLoginClick);
        }
    }
}
