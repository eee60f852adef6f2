package cn.norvavio.pdf.login.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.databinding.LoginActivityBinding;
import cn.norvavio.pdf.login.view.fragment.EmailLoginFragment;
import cn.norvavio.pdf.login.view.fragment.MainLoginFragment;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The login screen every LoginHelper.startLogin opens: the main login choices first; its login
 * button switches to the email/password form. The fragments finish this screen with RESULT_OK
 * through LoginUtils.handleLoginResult once a login succeeds.
 */
@Route(path = "/pdfLogin/account/LoginActivity")
public class LoginActivity extends BaseActivity {

    private LoginActivityBinding binding;

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_main_layout);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        binding.toolbar.setTitle(R.string.login_account_sign);
    }

    @Override
    protected void initView() {
        // A screen made again (the phone turned) gets its fragments back: the choices are not added twice.
        MainLoginFragment restored = findFragmentByClass(MainLoginFragment.class);
        MainLoginFragment mainLoginFragment = restored != null ? restored : instantiateFragment(MainLoginFragment.class);
        mainLoginFragment.setLoginClickListener(() -> {
            // The form reads the address LoginHelper.startLogin put in the extras.
            EmailLoginFragment emailLoginFragment = instantiateFragment(EmailLoginFragment.class);
            emailLoginFragment.setArguments(getIntent().getExtras());
            replaceFragment(R.id.pdf_user_login_content, emailLoginFragment);
        });
        if (restored == null) {
            addFragment(R.id.pdf_user_login_content, mainLoginFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login made on a web page (sign-up, Facebook) closes this screen as the form's does.
        if (requestCode == 10008 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
