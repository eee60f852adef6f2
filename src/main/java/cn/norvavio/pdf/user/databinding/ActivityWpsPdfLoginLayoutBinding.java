package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.BR;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.modelview.WPSCloudLogInVM;

/**
 * Email sign-in screen (activity_wps_pdf_login_layout): account and password fields with their clear buttons, the login, register and forgot-password actions, bound to a WPSCloudLogInVM.
 */
public class ActivityWpsPdfLoginLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wps_login_toolbar, 1);
        sViewsWithIds.put(R.id.wps_login_scroll, 2);
        sViewsWithIds.put(R.id.wps_login_content, 3);
        sViewsWithIds.put(R.id.wps_login_sign_user, 4);
        sViewsWithIds.put(R.id.wps_login_sign_hint, 5);
        sViewsWithIds.put(R.id.wps_login_email, 6);
        sViewsWithIds.put(R.id.wps_login_email_clear, 7);
        sViewsWithIds.put(R.id.wps_login_password, 8);
        sViewsWithIds.put(R.id.wps_login_password_clear, 9);
        sViewsWithIds.put(R.id.wps_login_submit, 10);
        sViewsWithIds.put(R.id.wps_login_register, 11);
        sViewsWithIds.put(R.id.wps_login_forgot, 12);
    }

    public final KSToolbar toolbar;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final TextView signUserText;
    public final TextView signUserHint;
    public final EditText emailEdit;
    public final ImageView accountClearButton;
    public final EditText passwordEdit;
    public final ImageView passwordClearButton;
    public final TextView loginButton;
    public final TextView registerText;
    public final TextView forgotPasswordText;
    protected WPSCloudLogInVM viewModel;

    private long mDirtyFlags = -1L;

    public ActivityWpsPdfLoginLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityWpsPdfLoginLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (KSToolbar) bindings[1];
        this.scrollView = (ScrollView) bindings[2];
        this.contentLayout = (LinearLayout) bindings[3];
        this.signUserText = (TextView) bindings[4];
        this.signUserHint = (TextView) bindings[5];
        this.emailEdit = (EditText) bindings[6];
        this.accountClearButton = (ImageView) bindings[7];
        this.passwordEdit = (EditText) bindings[8];
        this.passwordClearButton = (ImageView) bindings[9];
        this.loginButton = (TextView) bindings[10];
        this.registerText = (TextView) bindings[11];
        this.forgotPasswordText = (TextView) bindings[12];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(WPSCloudLogInVM viewModel) {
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
            setViewModel((WPSCloudLogInVM) variable);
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
        WPSCloudLogInVM viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            loginButton.setOnClickListener(viewModel::onSignInClick);
            registerText.setOnClickListener(viewModel::onRegisterClick);
            forgotPasswordText.setOnClickListener(viewModel::onForgotPasswordClick);
        }
    }
}
