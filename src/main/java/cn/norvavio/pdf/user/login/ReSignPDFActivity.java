/*
 * Routed screen that inflates its data-bound layout, makes the toolbar's left button finish it,
 * binds a ReSignModel and shows the stored account avatar when one is known.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityUserReSignLayoutBinding;
import cn.norvavio.pdf.user.modelview.ReSignModel;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/ReSignPDFActivity")
public class ReSignPDFActivity extends BaseActivity {
    private ActivityUserReSignLayoutBinding binding;
    private ReSignModel model;

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_re_sign_layout);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // Uses the binding created in initData, so initData must run before initView.
        model = new ReSignModel(this);
        binding.setViewModel(model);
        // With no stored header URL the avatar view keeps its layout default; otherwise the image
        // is loaded center-cropped.
        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getHeaderUrl())) {
            ImageLoader.loadImageWithOptions(this, AccountPrefs.getInstance().getHeaderUrl(), binding.avatarImage, ImageLoader.getCenterCropOptions());
        }
    }
}
