/*
 * Shows the main sign-in screen, with Google and Facebook buttons bound to LoginViewModel. It
 * forwards activity results for request code 65001 to the view model's Google helper and cancels
 * that login on pause. It turns the view model's three LiveData streams into progress dismissal,
 * result handling and a no-network toast. A host can register a LoginClickListener to react to
 * taps on the right-hand container.
 */
package cn.norvavio.pdf.login.view.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.databinding.LoginBinding;
import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.view.viewModel.LoginViewModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/pdfLogin/account/fragment/MainLoginFragment")
public class MainLoginFragment extends BaseFragment<LoginBinding> {

    /**
     * Assigned in onViewCreated. It stays null until then, which is why onActivityResult and
     * onPause check it.
     */
    private LoginViewModel loginViewModel;

    /**
     * Optional. Set by the host through setLoginClickListener. Taps are ignored while it is null.
     */
    private LoginClickListener loginClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.login_main_login_fragment_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65001) {
            // Only a RESULT_OK with a live view model reaches the Google helper. A cancel, a
            // failure, or a result arriving before onViewCreated calls loadAsync instead.
            if (resultCode == Activity.RESULT_OK && loginViewModel != null) {
                loginViewModel.onActivityResult(data);
            } else {
                loadAsync();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginViewModel != null) {
            // Leaving the screen cancels any Google sign-in in progress, so callbacks do not
            // arrive while paused.
            loginViewModel.cancelLogin();
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        getBinding().setViewModel(loginViewModel);
        getBinding().rightContainer.setOnClickListener(v -> {
            if (loginClickListener != null) {
                loginClickListener.onLoginClick();
            }
        });
        // Any value, true or false, dismisses the progress indicator.
        loginViewModel.loginResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                dismissProgress();
            }
        });
        // LoginViewModel.onLoginSuccess feeds this stream, so the message passed to LoginUtils
        // comes from the success callback.
        loginViewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                loadAsync();
                if (getActivity() != null) {
                    LoginUtils.handleLoginResult(((BaseActivity) getActivity()), s);
                }
            }
        });
        // LoginViewModel.onLoginFailure feeds this stream. The posted text is ignored, and a fixed
        // no-network string is shown instead.
        loginViewModel.networkError.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                loadAsync();
                ToastUtil.showShort(getContext(), getResources().getString(R.string.public_upload_no_net));
            }
        });
    }

    public void setLoginClickListener(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    @Override
    protected void configureImmersionBar(ImmersionBar barConfig) {
        barConfig.barColor(R.color.login_user_background_color).autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    public interface LoginClickListener {
        void onLoginClick();
    }
}
