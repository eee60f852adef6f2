/*
 * View model for the editor member dialog. Its click handlers report a statistics code, forward to
 * the inherited payListener and then ask DialogActionListener to dismiss. When no sid is stored,
 * the pay and more clicks route to sign-in instead. The trial click requests a free permit through
 * MemberUtils.freeRecharge. The OrderSkuInfo variant of onSkusLoaded and onPayFinished do nothing
 * here, while the SkuDetails pricing is inherited.
 */
package cn.norvavio.pdf.pay.view.editor.vm;

import android.app.Application;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model.VipStatus;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.List;

public class PDFEditorDialogMV extends BaseGooglePayViewModel {

    /**
     * Receives dismiss and confirm requests; every use checks it for null, so it is optional.
     */
    private DialogActionListener listener;
    public ObservableField<Boolean> showPermissionTip = new ObservableField<>();
    public ObservableField<Boolean> showTrialButton = new ObservableField<>();
    public ObservableField<String> permissionText = new ObservableField<>();

    public PDFEditorDialogMV(Application application) {
        super(application);
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The clicked view's tag must be a ProductInfo because of the cast. With an empty sid it
     * routes to sign-in without reporting, otherwise it reports 147 and opens the item detail; the
     * dialog is dismissed in both cases.
     */
    public void onPayClick(View view) {
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            if (null != payListener) {
                payListener.onClickSign(view);
            }
            notifyDismiss();
        } else {
            StatisticsReporter.getInstance().reportPayType(147);
            if (null != payListener) {
                payListener.onItemDetail(view, (ProductInfo) view.getTag());
            }
            notifyDismiss();
        }
    }

    @Override
    public void onPayFinished() {

    }

    /**
     * Reports 151 and forwards onConfirm, but unlike the other handlers it does not dismiss.
     */
    public void onCancelClick(View view) {
        StatisticsReporter.getInstance().reportFreeTrialClick(151);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Reports 154, routes to sign-in and dismisses.
     */
    public void onSignInClick(View view) {
        StatisticsReporter.getInstance().reportLoginEntrance(154);
        if (null != payListener) {
            payListener.onClickSign(view);
        }
        notifyDismiss();
    }

    /**
     * Same sign-in check as onPayClick, but reports 146 and forwards onItemPay with the view's
     * ProductInfo tag.
     */
    public void onMoreClick(View view) {
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            if (null != payListener) {
                payListener.onClickSign(view);
            }
            notifyDismiss();
        } else {
            StatisticsReporter.getInstance().reportPayType(146);
            if (null != payListener) {
                payListener.onItemPay(view, (ProductInfo) view.getTag());
            }
            notifyDismiss();
        }
    }

    /**
     * Shows loading before the request and dismisses right away, without waiting; the trial
     * callbacks hide loading and show the outcome.
     */
    public void onTrialClick(View view) {
        StatisticsReporter.getInstance().reportFreeTrialClick(149);
        loadingData.postValue(true);
        subscribeTrial();
        notifyDismiss();
    }

    @Override
    protected void onSkusLoaded(List<SkuItem> data, OrderSkuInfo paytmDetail) {

    }

    /**
     * Only dismisses the given dialog.
     */
    @Override
    public void onAction(View view, EditorMemberDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Each of the three outcomes clears loading and shows a short toast: granted, failed when
     * empty, or the shared no-network string on error. The returned VipStatus is not used.
     */
    private void subscribeTrial(){
        MemberUtils.freeRecharge(new MemberUtils.FreePermitCallback() {
            @Override
            public void onFreePermitReceived(VipStatus vipStatus) {
                loadingData.postValue(false);
                ToastUtil.showShort(getApplication(), getApplication().getString(R.string.pdf_pay_member_permission_trial_permission));
            }

            @Override
            public void onFreePermitEmpty() {
                loadingData.postValue(false);
                ToastUtil.showShort(getApplication(), getApplication().getString(R.string.pdf_pay_member_permission_trial_failed));
            }

            @Override
            public void onFreePermitError() {
                loadingData.postValue(false);
                ToastUtil.showShort(getApplication(), getApplication().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
            }
        });
    }

    public interface DialogActionListener {
        void onDismiss();

        void onConfirm();
    }


}
