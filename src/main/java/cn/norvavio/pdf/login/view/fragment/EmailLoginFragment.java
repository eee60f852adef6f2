/*
 * Hosts the email and password sign-in form and binds it to EmailLoginViewModel. When the view is
 * created, it resets the view model, fills the account field from the "email_address" argument,
 * and observes two streams. The loading stream shows a spinner or fixes the screen orientation.
 * The message stream passes each login result to LoginUtils.
 */
package cn.norvavio.pdf.login.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.databinding.EmailLoginBinding;
import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.view.viewModel.EmailLoginViewModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;

@Route(path = "/pdfLogin/account/fragment/EmailLoginFragment")
public class EmailLoginFragment extends BaseFragment<EmailLoginBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.login_email_login_fragment_layout;
    }

    @Override
    protected void configureImmersionBar(ImmersionBar barConfig) {
        barConfig.barColor(R.color.login_user_background_color).autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without an activity the casts to BaseActivity in the observers below cannot succeed, so
        // setup stops here.
        if (getActivity() == null) {
            return;
        }
        EmailLoginViewModel viewModel = ViewModelProviders.of(this).get(EmailLoginViewModel.class);
        // reset() must run before getLoginResult() is observed, because reset() creates the
        // LiveData that observers attach to. Calling it later would leave this fragment watching a
        // discarded instance.
        Objects.requireNonNull(viewModel).reset();
        getBinding().setViewModel(viewModel);
        // A prefilled address only replaces the account field when it is non-empty. Otherwise the
        // field keeps whatever reset() left there.
        String emailAddress = getArguments().getString("email_address");
        if (!TextUtils.isEmpty(emailAddress)) {
            viewModel.account.set(emailAddress);
        }
        viewModel.getLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // The Boolean is unboxed here. The view model posts true when a login starts and
                // false when it ends.
                if (loading) {
                    ((BaseActivity) getActivity()).showLoading(false);
                } else {
                    ((BaseActivity) getActivity()).fixScreenOrientation();
                }
            }
        });
        viewModel.toastMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                LoginUtils.handleLoginResult(((BaseActivity) getActivity()), message);
            }
        });
    }
}
