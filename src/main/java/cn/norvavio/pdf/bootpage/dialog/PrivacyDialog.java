/*
 * Shows a version-update prompt bound to an UpdateInfo, with three actions that each report a
 * numbered statistics event, store the offered version code in AccountPrefs and dismiss. One
 * action also opens the app market. The footer action is made visible on a mobile network, and it
 * stores the version as the Wi-Fi reminder instead of the version check. Window size depends on
 * orientation; in portrait the text scrolls inside a capped height.
 */
package cn.norvavio.pdf.bootpage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.promo.ScrollTextDialogBinding;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MarketUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.model.UpdateInfo;

public class PrivacyDialog extends BaseDataBindingDialog<ScrollTextDialogBinding> {
    private Context context;
    /**
     * Supplies the version data to the layout and the version code stored by every action. It must
     * be non-null, since each action calls getVersionCode on it.
     */
    private UpdateInfo listener;

    public PrivacyDialog(Context context, UpdateInfo listener) {
        super(context, R.style.ProgressDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onContentReady() {
        applyWindowLayout();
        binding.setAppVersionInfo(listener);
        binding.versionNameView.setOnClickListener(v -> onExitClick());
        binding.versionFeatureView.setOnClickListener(v -> onLaterClick());
        binding.footerView.setOnClickListener(v -> onPolicyClick());
        // The footer keeps the layout's visibility otherwise; this code only ever makes it
        // visible.
        if (NetworkUtil.isMobileNetwork(context)) {
            binding.footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs an Activity context for the market cast. Like onLaterClick, it stores the version code
     * through setCheckVersion; the two differ only in the event number and the market launch.
     */
    public void onExitClick() {
        StatisticsReporter.getInstance().reportEvent(59);
        MarketUtil.openMarket((Activity) context);
        AccountPrefs.getInstance().setCheckVersion(listener.getVersionCode());
        dismiss();
    }

    public void onLaterClick() {
        StatisticsReporter.getInstance().reportEvent(62);
        AccountPrefs.getInstance().setCheckVersion(listener.getVersionCode());
        dismiss();
    }

    /**
     * Writes the version code through setWifiReminder rather than setCheckVersion.
     */
    public void onPolicyClick() {
        StatisticsReporter.getInstance().reportEvent(60);
        AccountPrefs.getInstance().setWifiReminder(listener.getVersionCode());
        dismiss();
    }

    /**
     * Landscape uses 85% of the screen height. Portrait wraps content but caps the scroll view at
     * 55% of the screen height, e.g. 2000 px gives 1100 px, so long text scrolls instead of
     * growing the dialog. Width is 306 dp in both cases, and the assigned flags replace existing
     * ones.
     */
    protected void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Configuration configuration = getContext().getResources().getConfiguration();
        params.width = DisplayUtils.dipToPx(getContext(), 306);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.85f);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.scrollView.setMaxHeight((int)(DisplayUtils.getScreenHeight(getContext()) * 0.55f));
        }
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version_update_dialog_layout;
    }
}
