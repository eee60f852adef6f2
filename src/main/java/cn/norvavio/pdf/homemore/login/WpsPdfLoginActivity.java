/*
 * Hosts the login form: initView inflates the layout and the title bar, and initData hands the
 * binding to LoginPDFViewModel. From then on the view model owns all the form logic and sets the
 * activity result.
 */
package cn.norvavio.pdf.homemore.login;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.LoginActivityBinding;
import cn.norvavio.pdf.homemore.login.ModelView.LoginPDFViewModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/WpsPdfLoginActivity")
public class WpsPdfLoginActivity extends BaseActivity {

    private LoginActivityBinding binding;
    private LoginPDFViewModel viewModel;

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wps_pdf_login_layout);
        initTitleBar(binding.titleBar, true);
    }

    @Override
    protected void initData() {
        viewModel = new LoginPDFViewModel(this, binding);
        binding.setViewModel(viewModel);
        binding.titleBar.setOnLeftButtonClickListener(v -> finish());

        String email = getIntent().getStringExtra("email_address");
        // The view model is created first, so its text watchers react to this prefill and show the
        // account clear button.
        if (!TextUtils.isEmpty(email)) {
            binding.accountEdit.setText(email);
        }
    }
}
