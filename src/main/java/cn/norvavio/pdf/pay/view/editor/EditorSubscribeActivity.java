/*
 * Shows the editor subscription page and drives the purchase. initData inflates the binding, gets
 * the ViewModel and observes its LiveData; initView then uses both, so initData must run first.
 * Plan views report taps through the ItemClickListener methods, which record selectedProduct and
 * the selected plan. The purchase button checks network and login, then startPayment picks the
 * Paytm or default route from the loadingFlag set by the payment-method list. Login returns
 * through onActivityResult, which resumes the pending purchase, while readyData and the dialogs
 * finish the page, some setting result code 10087.
 */
package cn.norvavio.pdf.pay.view.editor;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.EditorSubscriptionBinding;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.config2.PayPreferences;
import cn.norvavio.pdf.pay.core.ItemClickListener;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model.VipStatus;
import cn.norvavio.pdf.pay.model2.IconLabel;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.editor.adapter.ChangePayAdapter;
import cn.norvavio.pdf.pay.view.editor.listener.EditorActionCallback;
import cn.norvavio.pdf.pay.view.editor.dialog.FreeTrialDialog;
import cn.norvavio.pdf.pay.view.editor.dialog.TrialFlagHolder;
import cn.norvavio.pdf.pay.view.editor.fragment.PdfEditorMemberFragment;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.pay.view.editor.payment.PayMethodFactory;
import cn.norvavio.pdf.pay.view.editor.optimize.OptimizeFreeTrailDialog;
import cn.norvavio.pdf.pay.view.editor.optimize.ReportReasonDialog;
import cn.norvavio.pdf.pay.view.editor.paytm.PayTmPayActivity;
import cn.norvavio.pdf.pay.view.editor.vm.PDFEditorSubscriptionViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.GuideModel;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Call;

/**
 * Editor-specific subscription Activity.
 * 编辑器专属订阅页面。
 */
@Route(path = "/payPay/pay/view/editor/EditorSubscribeActivity")
public class EditorSubscribeActivity extends BaseActivity implements ItemClickListener, PDFTalLayout.OnTabSelectListener, BaseRecyclerAdapter.OnItemClickListener<IconLabel> {

    private PDFEditorSubscriptionViewModel viewModel;
    private EditorSubscriptionBinding binding;
    private String requestFromPath;
    /**
     * When this is non-null and showing, the report dialog is up, and the cancel-event redemption
     * dialog is suppressed.
     */
    private ReportReasonDialog loadingDialog2;
    private ChangePayAdapter payAdapter;


    @Override
    protected void initView() {
        addFragment(R.id.fl_editor_content, instantiateFragment(PdfEditorMemberFragment.class));
        binding.backButton.setOnClickListener(v -> handleBackClick());
        CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).ismFirstTrial();
        // Sets the EditEnterPremium flag on the first visit; later visits leave it as it is.
        if (!AccountPrefs.getInstance().isEditEnterPremium()) {
            AccountPrefs.getInstance().setEditEnterPremium(true);
        }
        // Preselects the annual plan before the button is bound, so a purchase tap with no plan
        // tap falls back to the annual view's tag.
        showSubscribeAnimation();
        bindPurchaseButton();
        viewModel.postAnnualPermission();
    }

    /**
     * 初始化数据并绑定 ViewModel，同时监听支付流程中的各个状态。
     */
    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_pay_editor_subscription_layout);
        viewModel = ViewModelProviders.of(this).get(PDFEditorSubscriptionViewModel.class);
        binding.setViewModel(viewModel);
        // A missing or empty extra defaults the source path to "me_subscription" before it is
        // handed to initLiveData.
        requestFromPath = getIntent().getStringExtra("request_from_path");
        if (TextUtils.isEmpty(getIntent().getStringExtra("request_from_path"))) {
            requestFromPath = "me_subscription";
        }

        viewModel.initLiveData(requestFromPath);
        initSubscriptionState();
        viewModel.setPayListener(this);
        // True shows the loading UI. False only calls fixScreenOrientation, the same call the SKU
        // request makes when it ends.
        viewModel.loadingData.observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading(true);
            } else {
                fixScreenOrientation();
            }
        });
        // Any value closes the page; only true first sets result code 10087 for the caller.
        viewModel.readyData.observe(this, aBoolean -> {
            if (aBoolean){
                setResult(10087);
            }
            finish();
        });
        // A successful payment opens the ViewModel's permission dialog instead of finishing the
        // page directly.
        viewModel.paySuccessData.observe(this, (Boolean aBoolean) -> {
            if (aBoolean) {
                viewModel.showPermissionDialog(this);
            }
        });
        viewModel.getCancelEvent().observe(this, alert -> {
            // No redemption dialog is shown while the report dialog from the limit-reached event
            // is showing.
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                return;
            }
            if (PayPreferences.getInstance().isOptimizeGoogleFreeTrail()) {
                if (CloudControlManager.getInstance().getOnlineValue(GuideModel.class).isShowFreeTrialRedemption()) {
                    // Clearing the preference before showing makes the redemption offer appear at
                    // most once.
                    PayPreferences.getInstance().setOptimizeGoogleFreeTrail(false);
                    OptimizeFreeTrailDialog optimizeFreeTrailDialog = new OptimizeFreeTrailDialog(this);
                    optimizeFreeTrailDialog.setResultListener(isSuccess -> {
                        if (isSuccess) {
                            setResult(10087);
                        }
                        finish();
                    });
                    // Copies the dialog's chosen method into loadingFlag, which startPayment reads
                    // to pick the Paytm route.
                    optimizeFreeTrailDialog.setMethodListener(method -> {
                        boolean isPaytm = TextUtils.equals(method, getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
                        viewModel.loadingFlag.set(isPaytm);
                    });
                    optimizeFreeTrailDialog.show();
                }
            }
        });
        viewModel.getLimitReachedEvent().observe(this, (Boolean aBoolean) -> {
            // Disables further report dialogs before showing this one, and the dialog can't be
            // dismissed by touching outside it.
            PayPreferences.getInstance().disableReportMsgDialog();
            loadingDialog2 = new ReportReasonDialog(EditorSubscribeActivity.this);
            loadingDialog2.setCanceledOnTouchOutside(false);
            loadingDialog2.show();
        });
        viewModel.messageData.observe(this, message -> {
            // A non-empty message opens the Paytm page with that message; empty messages are
            // ignored.
            if (!TextUtils.isEmpty(message)) {
                PayTmPayActivity.startPayTmPage(this, message, getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the login request code used by checkPermissionAndPay. After a successful login,
        // an already active VIP ends the page with 10087; otherwise the purchase interrupted by
        // login resumes with selectedProduct. A canceled login does nothing.
        if (requestCode == 10003) {
            if (resultCode == RESULT_OK) {
                if (PayHelper.isVipActive()) {
                    setResult(10087);
                    finish();
                } else {
                    if (viewModel != null && selectedProduct != null) {
                        startPayment(selectedProduct);
                    }
                }
            }
        } else if (requestCode == 10009) {
            // Stamps the refresh time before reassigning the discount SKUs.
            viewModel.lastRefreshTime = System.currentTimeMillis();
            viewModel.assignDiscountSkus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Releases the ViewModel's pay helper; viewModel is null only if the page is destroyed
            // before initData ran.
            viewModel.releasePayHelper();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page-open event 22372 on every resume, not only on first display.
        showRatingPrompt();
    }

    public static void startSubscribeActivity(Context context) {
        ARouter.getInstance().build("/payPay/pay/view/editor/EditorSubscribeActivity")
                .navigation(context);
    }

    /**
     * fromPath is passed as request_from_path, which initData reads.
     */
    public static void startSubscribeActivityForResult(Activity activity, int requestCode, String fromPath) {
        ARouter.getInstance().build("/payPay/pay/view/editor/EditorSubscribeActivity")
                .withString("request_from_path", fromPath)
                .navigation(activity, requestCode);
    }

    // ========== ItemClickListener ==========
    @Override
    public void onItemCancel(View view, ProductInfo info) {
        // Free-trial tap: selects premiumView. The selection is changed only when the tapped view
        // is not already selected.
        selectedProduct = info;
        if (!view.isSelected()) {
            setPlanSelection(false, false, true);
        }
        viewModel.badgeText.set(getString(R.string.editor_pay_subscribe_text));
    }

    @Override
    public void onItemDetail(View view, ProductInfo info) {
        // Annual tap: same pattern as above, selecting closeView.
        selectedProduct = info;
        if (!view.isSelected()) {
            setPlanSelection(true, false, false);
        }
        viewModel.badgeText.set(getString(R.string.editor_pay_subscribe_text));
    }

    @Override
    public void onItemPay(View view, ProductInfo info) {
        // Monthly tap: the badge shows the ViewModel's discount text when it is set, otherwise the
        // dialog button text filled with "3".
        selectedProduct = info;
        if (!view.isSelected()) {
            setPlanSelection(false, true, false);
        }
        if (TextUtils.isEmpty(viewModel.discountText.get())) {
            viewModel.badgeText.set(getString(R.string.pdf_pay_editor_member_dialog_button_text, "3"));
        } else {
            viewModel.badgeText.set(viewModel.discountText.get());
        }
    }

    @Override
    public void onClickSign(View view) {

    }

    @Override
    public void onItemClick(IconLabel item, View view, int position) {
        // Payment method taps update the adapter selection and set loadingFlag to true only for
        // the Paytm label.
        payAdapter.selectPayMethod(item);
        boolean isPaytm = TextUtils.equals(item.getLabel(), getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
        viewModel.loadingFlag.set(isPaytm);
    }

    @Override
    public void onItemLongClick(IconLabel item, View view, int position) {

    }

    @Override
    public void onTabSelected(int payType) {
    }

    /**
     * Shared by the plan callbacks, the purchase button and onActivityResult. It stays null until
     * a plan is tapped or the button uses its fallback.
     */
    private ProductInfo selectedProduct;

    /**
     * 点击购买时触发：若当前没有选中任何套餐则默认选年度套餐，再检查网络和登录。
     */
    private void bindPurchaseButton() {
        binding.subscribeButton.setOnClickListener(v -> {
            // With no tapped plan, the annual view's tag is used, matching the default selection
            // from showSubscribeAnimation.
            if (selectedProduct == null)
                selectedProduct = (ProductInfo) binding.closeView.getTag();
            checkPermissionAndPay(selectedProduct);
        });
    }

    /**
     * 检查网络与登录状态：未登录需要先登录，已登录则直接支付。
     */
    private void checkPermissionAndPay(ProductInfo selectedProduct) {
        boolean isConnected = NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true);
        // Offline taps stop here, with no payment and no login.
        if (!isConnected) {
            return;
        }

        if (LoginHelper.isLoggedIn()) {
            startPayment(selectedProduct);
        } else {
            // Login is started with request code 10003, so onActivityResult can continue the
            // payment afterwards.
            LoginHelper.startLogin(this, 10003);
        }
    }

    /**
     * 初始化订阅页状态：检查 Google Play 可用性，初始化订阅数据。
     */
    private void initSubscriptionState() {
        // checkGooglePlay gates SKU setup, and its callback finishes the page when invoked. Cached
        // SKU JSON skips the network request and initializes the pay helper at once.
        // refreshSubscriptionUi runs in both cases.
        if (PayHelper.checkGooglePlay(this, new EditorActionCallback() {
            @Override
            public void onAction() {
                EditorSubscribeActivity.this.finish();
            }
        })) {
            boolean isFreeTrailState = CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR();
            viewModel.showTrialTip.set(isFreeTrailState);
            String skuInfoJson = SpUtils.get("editor_gp_sku_info_key", "");
            if (TextUtils.isEmpty(skuInfoJson)) {
                requestSkuInfo();
            } else {
                viewModel.initPayHelper();
            }
        }
        refreshSubscriptionUi();
    }

    /**
     * 初始化支付通道列表，并默认选中 Paytm 支付。
     */
    private void setupPayMethodList() {
        binding.payMethodList.setLayoutManager(new LinearLayoutManager(this));
        payAdapter = new ChangePayAdapter(this);
        payAdapter = new ChangePayAdapter(this);

        payAdapter.getItems().addAll(PayMethodFactory
                .buildPayMethods(this));
        binding.payMethodList.setAdapter(payAdapter);
        payAdapter.setItemListener(this);
        IconLabel defaultPayMethod = createPayTmMethod();
        payAdapter.selectPayMethod(defaultPayMethod);
        // The default label is the Paytm string itself, so loadingFlag starts true and the Paytm
        // route is preselected.
        boolean isPayTM = TextUtils.equals(defaultPayMethod.getLabel(), getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
        viewModel.loadingFlag.set(isPayTM);
    }

    /**
     * 构建默认支付通道（Paytm）。
     */
    private IconLabel createPayTmMethod() {
        IconLabel iconLabel = new IconLabel();
        Drawable drawablePayTm = getResources().getDrawable(R.drawable.paytm);
        iconLabel.setIcon(drawablePayTm);
        iconLabel.setLabel(getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
        return iconLabel;
    }

    /**
     * 重新初始化 SKU 加载器和支付通道列表。
     */
    private void refreshSubscriptionUi() {
        viewModel.initSkuLoader();
        setupPayMethodList();
    }


    /**
     * 请求 SKU 价格信息，获取成功后初始化支付帮助类。
     */
    private void requestSkuInfo() {
        // Loading is shown before the request, and every callback path calls fixScreenOrientation.
        showLoading(true);
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuInfo.SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(SkuInfo.SkuListResponse response) {
                // Caching and pay-helper setup are posted to the main thread. The stored JSON lets
                // the next initSubscriptionState skip this request.
                MainThreadHandler.getInstance().post(() -> {
                    String skuInfoJson = GsonUtils.getGson().toJson(response);
                    SpUtils.put("editor_gp_sku_info_key", skuInfoJson);
                    fixScreenOrientation();
                    viewModel.initPayHelper();
                });
            }

            @Override
            public void onError(Call error, int statusCode) {
                // On failure only fixScreenOrientation runs; the pay helper is not initialized.
                fixScreenOrientation();
            }

            @Override
            public void onError(Call error, Exception e) {
                super.onError(error, e);
                fixScreenOrientation();
            }

        });
    }

    /**
     * 默认选中年度套餐，并为订阅按钮播放动画。
     */
    private void showSubscribeAnimation() {
        setPlanSelection(true, false, false);
        viewModel.badgeText.set(getString(R.string.editor_pay_subscribe_text));
        Animation voiceButtonAnim = AnimationUtils.loadAnimation(this,
                R.anim.voice_button_anim);
        binding.subscribeButton.startAnimation(voiceButtonAnim);
    }

    private void showRatingPrompt() {
        StatisticsReporter.getInstance().reportPageOpen(this, 22372);
    }

    /**
     * 处理返回键：若开启免费试用提醒且用户未使用过试用（freeTrialFlag=false），弹出试用对话框。
     */
    private void handleBackClick() {
        // The stored free-trail path is parsed as VipStatus JSON; a null result disables the trial
        // dialog.
        String freeTrailPath = AccountPrefs.getInstance().getFreeTrailPath();
        VipStatus vipStatus = GsonUtils.fromJson(freeTrailPath, VipStatus.class);

        boolean isFreeTrailState = CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).ismLocalFreeTrial()
                && vipStatus != null && !vipStatus.isFreeTrialFlag();

        if (isFreeTrailState) {
            // Only the trial dialog path marks the trial holder. onStart and onTrialFailed keep
            // the page open, while the other two outcomes finish it.
            TrialFlagHolder.getInstance().markTriggered();
            FreeTrialDialog freeTrialDialog = new FreeTrialDialog(this);
            freeTrialDialog.show();
            freeTrialDialog.setCallback(new FreeTrialDialog.TrialDialogCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onTrialSucceeded() {
                    finish();
                }

                @Override
                public void onTrialFailed() {
                }

                @Override
                public void onNoNetwork() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 设置三个套餐视图的选中状态。
     */
    private void setPlanSelection(Boolean annual, Boolean monthly, Boolean freeTrial) {
        // closeView is the annual plan, payView is monthly and premiumView is the free trial;
        // every call here passes exactly one true.
        binding.closeView.setSelected(annual);
        binding.payView.setSelected(monthly);
        binding.premiumView.setSelected(freeTrial);
    }

    /**
     * 发起支付：选中 Paytm 且为 INR 地区时走 Paytm 支付，否则走默认支付。
     */
    public void startPayment(ProductInfo skuItem) {
        if (viewModel == null) {
            return;
        }
        ObservableField<Boolean> flag = viewModel.loadingFlag;
        // Paytm is used only when loadingFlag is true and TrialModel reports INR; every other case
        // goes to the ViewModel's default startPayment.
        if (flag != null && flag.get()
                && CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) {
            viewModel.startSkuPurchase(this, skuItem);
        } else {
            viewModel.startPayment(this, skuItem);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Pads the title bar and hides the navigation bar in full-screen mode.
        immersionBar.titleBar(binding.titleBar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .fullScreen(true);

    }
}
