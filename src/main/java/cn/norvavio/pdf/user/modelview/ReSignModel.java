/*
 * Shows the stored account name and email for a user who must sign in again, loading both from
 * AccountPrefs when constructed. Either click opens the cloud login screen through ARouter and
 * then finishes the current activity. The email button also passes the email as "email_address".
 */
package cn.norvavio.pdf.user.modelview;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReSignModel extends BaseViewModel<BaseActivity> {

    public ObservableField<String> accountName = new ObservableField<>();
    public ObservableField<String> emailField = new ObservableField<>();
    /**
     * Plain email used by onEmailLoginClick, set by loadAccount and possibly null.
     */
    private String             email;

    public ReSignModel(BaseActivity activity) {
        super(activity);

        loadAccount();
    }

    public void loadAccount() {
        email = AccountPrefs.getInstance().getAccountMode();
        // the stored account may carry an "email:" prefix
        if (!TextUtils.isEmpty(email) && email.contains("email:")) {
            // Removes every occurrence of the prefix, so "email:name" becomes "name".
            email = email.replace("email:", "");
        }
        accountName.set(AccountPrefs.getInstance().getUserName());
        emailField.set(email);
    }

    public void onEmailLoginClick(View view) {
        Postcard postcard = ARouter.getInstance().build("/user/login/WPSCloudLogInActivity");
        postcard.withString("email_address", email).navigation();

        // Finishing after navigating keeps this screen out of the back stack.
        getActivity().finish();
    }

    public void onLoginClick(View view) {
        Postcard postcard = ARouter.getInstance().build("/user/login/WPSCloudLogInActivity");
        postcard.navigation();

        getActivity().finish();
    }
}
