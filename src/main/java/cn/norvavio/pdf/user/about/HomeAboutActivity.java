/*
 * Base screen for an app's about page: each subclass supplies the version text, slogan, logo
 * drawable, and license and open-source URLs, and initView pushes them into a HomeAboutVM bound to
 * the layout. initData inflates the layout and stores the binding, which initView reads at once,
 * so initData must have run before initView or setViewModel throws a NullPointerException. Every
 * resume reports a page-open event with a fixed numeric code.
 */
package cn.norvavio.pdf.user.about;

import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.about.viewmodel.HomeAboutVM;
import cn.norvavio.pdf.user.databinding.HomeAboutBinding;

public abstract class HomeAboutActivity extends BaseActivity {
    /**
     * Assigned only in initData and null until then.
     */
    protected HomeAboutBinding binding;
    public HomeAboutVM viewModel;

    @Override
    protected void initView() {
        viewModel = new HomeAboutVM(this);
        binding.setViewModel(viewModel);
        // The title bar's left button closes the screen.
        binding.titleBar.setOnLeftButtonClickListener(v -> finish());
        binding.titleBar.setTitle(R.string.public_about);

        // The bound views follow these observable fields, so the subclass values show up as soon
        // as they are set here.
        viewModel.version.set(getVersion());
        viewModel.slogan.set(getSlogan());
        binding.logoView.setImageResource(getLogoResId());
        viewModel.licenseUrl.set(getLicenseUrl());
        viewModel.openSourceUrl.set(getOpenSourceUrl());
    }

    public abstract String getLicenseUrl();

    public abstract String getOpenSourceUrl();

    public abstract String getSlogan();

    public abstract String getVersion();

    public abstract int getLogoResId();

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_about);
    }

    @Override
    protected void onResume() {
        // The page-open event is sent on every resume, including a return from another screen, not
        // only on first creation.
        super.onResume();
        StatisticsReporter.getInstance()
                .reportPageOpen(this,22369);
    }
}
