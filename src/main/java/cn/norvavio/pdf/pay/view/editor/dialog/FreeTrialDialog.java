/*
 * Dialog offering a free membership trial. When its content is ready it reports the show event and
 * builds the prompt from a VipStatus stored as JSON in AccountPrefs. Closing reports two events,
 * calls onNoNetwork and dismisses. Once the network check passes, the trial button calls onStart,
 * reports the click, asks MemberUtils.freeRecharge for a free permit and dismisses. The permit
 * result then decides which TrialDialogCallback method runs, together with a toast.
 */
package cn.norvavio.pdf.pay.view.editor.dialog;

import android.content.Context;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.FileSaveBinding;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.VipStatus;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

public class FreeTrialDialog extends BaseDataBindingDialog<FileSaveBinding> {

    private TrialDialogCallback callback;

    public interface TrialDialogCallback {

        void onTrialFailed();

        void onNoNetwork();

        void onTrialSucceeded();

        void onStart();
    }

    public FreeTrialDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_editor_file_save_layout;
    }

    @Override
    protected void onContentReady() {
        StatisticsReporter.getInstance().reportFreeTrialShow();
        String json = AccountPrefs.getInstance().getFreeTrailPath();
        // When the stored JSON does not yield a VipStatus, the generic trial text is used instead.
        // Otherwise three parts are joined by single spaces: if getVipFreeDays returns 7, the text
        // is the try prefix, then 7, then the free-trial suffix.
        VipStatus status = (VipStatus) GsonUtils.fromJson(json, VipStatus.class);
        String tipText = status != null ? String.format("%s %s %s", getContext().getString(R.string.pdf_pay_member_permission_get_and_try), status.getVipFreeDays(), getContext().getString(R.string.pdf_pay_member_permission_member_free_trail)) : getContext().getString(R.string.pdf_pay_member_get_trail);
        binding.trialText.setText(tipText);

        binding.closeButton.setOnClickListener((view) -> {
            StatisticsReporter.getInstance().reportFreeTrialClick(150);
            StatisticsReporter.getInstance().reportFreeTrialCloseClick();
            if (callback != null) {
                callback.onNoNetwork();
            }
            this.dismiss();
        });

        binding.trialButton.setOnClickListener((view) -> {
            // If the network is unavailable the click returns early, so no trial request or
            // callback happens and the dialog stays open.
            if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
                return;
            }
            startTrial();
        });
    }

    private void startTrial() {
        if (callback != null) {
            callback.onStart();
        }
        StatisticsReporter.getInstance().reportFreeTrialGetClick();
        StatisticsReporter.getInstance().reportFreeTrialClick(148);
        // Success reports a success event. An empty permit maps to onTrialFailed and an error maps
        // to onNoNetwork, and neither of those two reports a statistic.
        MemberUtils.freeRecharge(new MemberUtils.FreePermitCallback() {
            @Override
            public void onFreePermitReceived(VipStatus status) {
                ToastUtil.showShort(getContext(), getContext().getString(R.string.pdf_pay_member_permission_trial_permission));
                if (callback != null) {
                    callback.onTrialSucceeded();
                }
                StatisticsReporter.getInstance().reportFreeTrialGetSuccess();
            }

            @Override
            public void onFreePermitEmpty() {
                ToastUtil.showShort(getContext(), getContext().getString(R.string.pdf_pay_member_permission_trial_failed));
                if (callback != null) {
                    callback.onTrialFailed();
                }
            }

            @Override
            public void onFreePermitError() {
                ToastUtil.showShort(getContext(), getContext().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
                if (callback != null) {
                    callback.onNoNetwork();
                }
            }
        });
        // Dismiss follows the freeRecharge call directly and is not tied to any of its three
        // results.
        dismiss();
    }

    public void setCallback(TrialDialogCallback callback) {
        this.callback = callback;
    }
}
