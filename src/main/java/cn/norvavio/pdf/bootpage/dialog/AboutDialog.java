/*
 * Shows one shared dialog with a version title and three actions: close, rate in the market, or
 * open the feedback screen with a preset issue text. Each action reports a numbered statistics
 * event before dismissing. Dismissing marks the first-comment prompt as dismissed for the current
 * version code, then clears the shared instance and context so the next getInstance builds a fresh
 * dialog.
 */
package cn.norvavio.pdf.bootpage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.OfficeApp;
import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.promo.TextFourBinding;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MarketUtil;

public class AboutDialog extends BaseDataBindingDialog<TextFourBinding> {
    /**
     * Taken from the first caller of getInstance and used for the market cast and the feedback
     * navigation. It is nulled by dismiss.
     */
    private Context context;
    private static AboutDialog instance;

    private AboutDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        this.context = context;
    }

    /**
     * Until a dismiss, later calls return the existing dialog with its original context and ignore
     * the one passed in.
     */
    public static AboutDialog getInstance(Context context) {

        if (null == instance) {
            instance = new AboutDialog(context);
        }
        return instance;
    }

    private void onCancelClick() {
        StatisticsReporter.getInstance().reportEvent(65);
        this.dismiss();
    }

    private void onRateClick() {
        StatisticsReporter.getInstance().reportEvent(63);
        // The context must be an Activity, or this cast throws ClassCastException.
        MarketUtil.openMarket((Activity) context);
        this.dismiss();
    }

    private void onFeedbackClick() {
        StatisticsReporter.getInstance().reportEvent(64);
        ARouter.getInstance().build("/user/AboutFeedBackProblemActivity").withString("about_feed_back_item_text_key", getContext().getResources().getString(R.string.pdf_universal_about_feedback_issues)).navigation(context);
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including all three buttons. The same AccountPrefs flag makes
        // SplashLauncher.recordLaunch stop counting app opens for that version.
        AccountPrefs.getInstance().setFirstCommentDismissed(OfficeApp.getInstance().getVersionCode());
        super.dismiss();
        // Clearing the static reference here is what lets getInstance create a new dialog the next
        // time.
        instance = null;
        context = null;
    }

    @Override
    protected void onContentReady() {
        applyWindowLayout();
        binding.textFirst.setText(getContext().getString(R.string.pdf_brand_about_title_version,
                getContext().getString(R.string.app_name)));
        binding.textFourth.setOnClickListener(v -> onCancelClick());
        binding.textSecond.setOnClickListener(v -> onRateClick());
        binding.textThird.setOnClickListener(v -> onFeedbackClick());
    }

    /**
     * Width is fixed at 306 dp. In landscape the height is 85% of the screen height, e.g. a 1080
     * px tall screen gives (int)(1080 * 0.85) = 918 px; otherwise it is 460 dp. Assigning flags
     * replaces any flags the window already had.
     */
    protected void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Configuration configuration = getContext().getResources().getConfiguration();
        params.width = DisplayUtils.dipToPx(getContext(), 306);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.85f);
        } else {
            params.height = DisplayUtils.dipToPx(getContext(), 460);
        }
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_dialog_layout;
    }
}
