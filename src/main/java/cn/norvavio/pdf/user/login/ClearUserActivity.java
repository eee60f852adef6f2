/*
 * Routed screen at /login/ClearUserActivity that only shows a layout whose toolbar's left button
 * closes it.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.view.View;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ToolbarBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/ClearUserActivity")
public class ClearUserActivity extends BaseActivity {

    private ToolbarBinding binding;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The layout is inflated here, not in initView, which stays empty; binding is assigned
        // before the toolbar listener is attached to it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clear_user_info_layout);
        binding.toolbar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
