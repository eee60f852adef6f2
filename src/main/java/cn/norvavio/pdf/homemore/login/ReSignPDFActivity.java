/*
 * Shows the re-sign screen at the "/user/ReSignPDFActivity" route. setBindLayout inflates the
 * layout and makes the toolbar's left button finish the screen, then initView attaches a
 * ReSignModel and shows the stored avatar.
 */
package cn.norvavio.pdf.homemore.login;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityUserReSignLayoutBinding;
import cn.norvavio.pdf.homemore.login.ModelView.ReSignModel;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ImageLoadUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/ReSignPDFActivity")
public class ReSignPDFActivity extends BaseActivity {

    private ActivityUserReSignLayoutBinding binding;
    private ReSignModel model;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_re_sign_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        model = new ReSignModel(this);
        binding.setViewModel(model);
        // The avatar is loaded only when ShareManager holds a non-empty path; otherwise the
        // layout's own image stays.
        if (!TextUtils.isEmpty(ShareManager.getInstance().getAvatarPath())) {
            ImageLoadUtil.loadImage(this, ShareManager.getInstance().getAvatarPath(), binding.avatarImage, ImageLoadUtil.getDefaultOptions());
        }
    }
}
