/*
 * Shows a dialog of third-party sign-in buttons for Dropbox, Facebook and Twitter. Each button
 * checks the network, closes the dialog and starts that provider's OAuth flow on the host
 * activity. The activity is held through a weak reference, so the dialog does not keep it alive
 * after it is destroyed.
 */
package cn.norvavio.pdf.login.view.dialog;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.account.oauth.DropboxLogin;
import cn.norvavio.pdf.login.account.oauth.FacebookLogin;
import cn.norvavio.pdf.login.account.oauth.TwitterLogin;
import cn.norvavio.pdf.login.databinding.ThirdPartyLoginBinding;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.NetworkUtil;

import java.lang.ref.WeakReference;

public class ThirdLoginDialog extends BaseDataBindingDialog<ThirdPartyLoginBinding> {

    /**
     * Set once in the constructor. Every click handler reads it, and get() returns null once the
     * activity has been collected.
     */
    private WeakReference<BaseActivity> activityRef;

    public ThirdLoginDialog(BaseActivity ctx) {
        super(ctx, R.style.thirdLoginDialogStyle);
        activityRef = new WeakReference<>(ctx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_third_layout;
    }

    @Override
    protected void onContentReady() {
        // Each handler checks the network first and returns early with the dialog still open if it
        // fails. Only on success does it dismiss the dialog and hand off to the login class.
        binding.dropboxLogin.setOnClickListener(v -> {
            StatisticsReporter.getInstance().logLoginPageClick("dropbox");
            if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
                return;
            }
            dismiss();
            new DropboxLogin(activityRef.get()).startOAuth();
        });
        binding.facebookLogin.setOnClickListener(v -> {
            if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
                return;
            }
            dismiss();
            new FacebookLogin(activityRef.get()).startOAuth();
        });
        binding.twitterLogin.setOnClickListener(v -> {
            StatisticsReporter.getInstance().logLoginPageClick("twitter");
            if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
                return;
            }
            dismiss();
            new TwitterLogin(activityRef.get()).startOAuth();
        });
    }
}
