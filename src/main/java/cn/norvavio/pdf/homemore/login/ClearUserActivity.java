/*
 * Shows the clear-user-info layout at the "/login/ClearUserActivity" route, with a toolbar whose
 * left button closes the screen. initView adds nothing.
 */
package cn.norvavio.pdf.homemore.login;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityClearUserInfoLayoutBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/ClearUserActivity")
public class ClearUserActivity extends BaseActivity {

    private ActivityClearUserInfoLayoutBinding binding;

    @Override
    protected void setBindLayout() {
        // The binding must exist before setupToolBar reads its toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clear_user_info_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    protected void initView() {

    }
}
