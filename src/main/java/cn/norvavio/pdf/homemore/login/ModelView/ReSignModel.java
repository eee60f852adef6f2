/*
 * Shows the account that was last signed in and offers to sign in again. The constructor loads the
 * stored login account, strips an "email:" prefix and publishes the name and address to bindable
 * fields. Both buttons open the login screen and then close this one; one of them passes the
 * address on to prefill it.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class ReSignModel extends BaseViewModel<BaseActivity> {
    public ObservableField<String> accountName = new ObservableField<>();
    public ObservableField<String> emailField = new ObservableField<>();

    private String email;

    public ReSignModel(BaseActivity activity) {
        super(activity);
        loadAccount();
    }

    public void loadAccount() {
        email = ShareManager.getInstance().getLoginAccount();
        if (!TextUtils.isEmpty(email) && email.contains("email:")) {
            email = email.replace("email:", "");
        }

        accountName.set(ShareManager.getInstance().getUserName());
        emailField.set(email);
    }

    public void onEmailLoginClick(View view) {
        // The "email_address" extra is read by the login screen to fill its email field.
        ARouter.getInstance().build("/login/WPSCloudLogInActivity")
                .withString("email_address", email)
                .navigation();
        getActivity().finish();
    }

    public void onLoginWithoutEmailClick(View view) {
        ARouter.getInstance().build("/login/WPSCloudLogInActivity")
                .navigation();

        getActivity().finish();
    }
}
