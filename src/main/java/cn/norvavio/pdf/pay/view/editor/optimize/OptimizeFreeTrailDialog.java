/*
 * Shows the free-trial offer dialog and connects it to the activity-scoped OptimizeGPFreeTrailVM.
 * onContentReady passes the view model's LiveData updates to the host activity: the loading state,
 * the result callback, the post-payment permission dialog and the PayTm page. When the view model
 * calls onItemCancel with a product, the dialog picks a route from the cloud INR flag and Google
 * Play availability: a ChangePayDialog chooser, a SKU purchase or a direct payment. The product is
 * kept in selectedMethod so that onPaymentSelected can start the purchase after the chooser
 * reports a method.
 */
package cn.norvavio.pdf.pay.view.editor.optimize;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.binding.DialogOptimizeGoogleFreeTrailLayoutBinding;
import cn.norvavio.pdf.pay.core.ItemClickListener;
import cn.norvavio.pdf.pay.view.editor.dialog.ChangePayDialog;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.pay.view.editor.paytm.PayTmPayActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.BaseDataBindingDialog;
import cn.norvavio.pdf.share.util.NetworkUtil;

import java.lang.ref.SoftReference;

/**
 * GooglePlay 会员免费试用弹窗类
 */
public class OptimizeFreeTrailDialog extends BaseDataBindingDialog<DialogOptimizeGoogleFreeTrailLayoutBinding> implements ItemClickListener, ChangePayDialog.PaymentListener {

    /**
     * Receives each readyData value: false after the view model's onPayFinished and true after its
     * onAction.
     */
    private OnResultListener resultListener;

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Receives the method name picked in ChangePayDialog, before any purchase starts.
     */
    private OnMethodSelectedListener methodListener;

    public void setMethodListener(OnMethodSelectedListener methodListener) {
        this.methodListener = methodListener;
    }

    /**
     * If this reference has been cleared, onContentReady returns early, and no view model or
     * observers are set up.
     */
    private SoftReference<BaseActivity> activityRef;
    //选中的产品
    private ProductInfo selectedMethod;

    /**
     * Scoped to the activity, so every dialog shown on the same activity gets the same instance,
     * and it outlives this dialog.
     */
    private OptimizeGPFreeTrailVM trailVM;

    public interface OnResultListener {
        void onResult(boolean activeOrder);
    }

    public interface OnMethodSelectedListener {
        void onMethodSelected(String methodName);
    }

    public OptimizeFreeTrailDialog(BaseActivity activity) {
        super(activity, R.style.PdfMemberFreeDialog);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_optimize_google_free_trail_layout;
    }

    @Override
    protected void onContentReady() {
        if (activityRef.get() == null) return;
        trailVM = ViewModelProviders.of(activityRef.get()).get(OptimizeGPFreeTrailVM.class);
        binding.setViewModel(trailVM);

        binding.imgPay.setOnClickListener(v -> dismiss());
        // The three init calls run before the pay listener is set.
        trailVM.initLiveData("PaymentRedemption");
        trailVM.initPayHelper();
        trailVM.initSkuLoader();
        // Registering the dialog as listener makes the view model's onClickPay call onItemCancel
        // here.
        trailVM.setPayListener(this);

        // Every observer is bound to the activity's lifecycle, not the dialog's, so it keeps
        // receiving values after dismiss while the activity lives.
        trailVM.readyData.observe(activityRef.get(), activeOrder -> {
            if (resultListener != null) {
                resultListener.onResult(activeOrder);
            }
        });
        // true turns the activity's loading on; false only calls fixScreenOrientation.
        trailVM.loadingData.observe(activityRef.get(), show -> {
            if (show) {
                activityRef.get().showLoading(true);
            } else {
                activityRef.get().fixScreenOrientation();
            }
        });
        trailVM.paySuccessData.observe(activityRef.get(), paySuccess -> {
            trailVM.showPermissionDialog(activityRef.get());
        });

        // Each message value is a payment URL: empty ones are ignored, and others open the PayTm
        // page titled with the PayTm method label.
        trailVM.messageData.observe(activityRef.get(), payUrl -> {
            if (!TextUtils.isEmpty(payUrl)) {
                PayTmPayActivity.startPayTmPage(activityRef.get(), payUrl, getContext().getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
            }
        });
    }

    @Override
    public void onItemPay(View view, ProductInfo product) {

    }

    /**
     * Acts as the purchase entry point. With no network it returns before storing anything.
     * Routes: INR with Google Play opens the method chooser; INR without Google Play starts a SKU
     * purchase; any other case starts a direct payment and shows loading. In all three cases this
     * dialog is dismissed, but only while the activity is alive.
     */
    @Override
    public void onItemCancel(View view, ProductInfo product) {
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            return;
        }

        // Stored before routing because the chooser reports back later, in onPaymentSelected.
        this.selectedMethod = product;
        if (activityRef.get() != null) {
            if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR() && PayHelper.isGooglePlayAvailable()) {
                showPaymentDialog();
            } else if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR() && !PayHelper.isGooglePlayAvailable()) {
                trailVM.startSkuPurchase(activityRef.get(), product);
            } else {
                trailVM.startPayment(activityRef.get(), product);
                activityRef.get().showLoading(true);
            }
            dismiss();
        }
    }

    @Override
    public void onItemDetail(View view, ProductInfo product) {

    }

    /**
     * 展示支付弹窗
     */
    private void showPaymentDialog() {
        // The chooser is built with the view model's current trial button text.
        String method = trailVM.buttonText2.get();
        ChangePayDialog payDialog = new ChangePayDialog(activityRef.get(), method);
        payDialog.show();
        // Method selections arrive in onPaymentSelected.
        payDialog.setPaymentListener(this);
    }

    @Override
    public void onClickSign(View view) {

    }

    /**
     * methodListener is told of the method even when no product is stored. The PayTm label starts
     * a SKU purchase; any other label starts a direct payment. Loading is shown in both cases.
     */
    @Override
    public void onPaymentSelected(String paymentMethod) {
        if (methodListener != null) {
            methodListener.onMethodSelected(paymentMethod);
        }

        if (selectedMethod == null){
            return;
        }

        if (TextUtils.equals(paymentMethod, getContext().getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay))) {
            trailVM.startSkuPurchase(activityRef.get(), selectedMethod);
        } else {
            trailVM.startPayment(activityRef.get(), selectedMethod);
        }
        activityRef.get().showLoading(true);
    }

}
