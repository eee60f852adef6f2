/*
 * Runs the converter subscription screen, made of a member fragment plus yearly, monthly and
 * lifetime plan layouts whose selection, badge text and payment go through
 * ConverterSubscriptionViewModel. On start it checks Google Play, then either fetches and caches
 * SKU info or initialises the view model's pay helper directly. A plan click records the plan and,
 * when online, starts payment if logged in, or launches login with request code 10003, which
 * onActivityResult picks up to resume. Loading, ready and payment-success signals come back from
 * the view model as LiveData observed here.
 */
package cn.norvavio.pdf.pay.view.converter;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ActivityConverterSubscriptionBinding;
import cn.norvavio.pdf.pay.core.ItemClickListener;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.view.converter.vm.ConverterSubscriptionViewModel;
import cn.norvavio.pdf.pay.view.editor.fragment.PdfEditorMemberFragment;
import cn.norvavio.pdf.pay.view.editor.listener.EditorActionCallback;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.Call;

@Route(path = "/payPay/pay/view/converter/ConverterSubscriptionActivity")
public class ConverterSubscriptionActivity extends BaseActivity implements ItemClickListener {
    /**
     * The last plan chosen, kept so payment can resume with it after the login screen returns.
     */
    private ProductInfo selectedPlan;
    private ConverterSubscriptionViewModel viewModel;

    private ActivityConverterSubscriptionBinding binding;

    private void checkEditorPermission() {
        // When the Google Play check fails, its callback closes the screen; a true result
        // continues setup.
        if (PayHelper.checkGooglePlay(this, new EditorActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        })) {
            // An empty cache means SKU info must be fetched first, and loadSkuInfo then
            // initialises the pay helper itself after storing it.
            if (TextUtils.isEmpty(SpUtils.get("editor_gp_sku_info_key", ""))) {
                loadSkuInfo();
            } else {
                viewModel.initPayHelper();
            }
        }
    }

    private void bindPlanClick() {
        binding.tvPrice.setOnClickListener(v -> {
            // With no plan chosen yet, the button falls back to the plan stored as the yearly
            // layout's tag, matching the yearly layout that showSubscriberState selects.
            if (selectedPlan == null) {
                selectedPlan = (ProductInfo) binding.layoutYearly.getTag();
            }

            selectPlan(selectedPlan);
        });
    }

    private void loadSkuInfo() {
        // Each of the three outcomes below ends with fixScreenOrientation, the same call the
        // loadingData observer makes when loading stops, so the loading state set here is closed
        // again.
        showLoading(true);
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuInfo.SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(SkuInfo.SkuListResponse result) {
                // Caching and pay-helper setup run on the main thread, and the cache write comes
                // first so a later checkEditorPermission skips the network request.
                MainThreadHandler.getInstance().post(() -> {
                    SpUtils.put("editor_gp_sku_info_key", GsonUtils.getGson().toJson(result));
                    fixScreenOrientation();
                    viewModel.initPayHelper();
                });
            }

            @Override
            public void onError(Call errorInfo, int code) {
                fixScreenOrientation();
            }

            @Override
            public void onError(Call errorInfo, Exception e) {
                super.onError(errorInfo, e);
                fixScreenOrientation();
            }
        });
    }

    private void showSubscriberState() {
        // The yearly plan is the default selection, shown with the subscriber badge and an
        // animated price button.
        setPlanSelected(true, false, false);

        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        binding.tvPrice.startAnimation(animation);
    }

    private void observeViewModel() {
        viewModel.initLiveData("Converter");
        // loadingData true shows the loading view; false ends it through fixScreenOrientation.
        viewModel.loadingData.observe(this, loading -> {
            if (loading) {
                showLoading(true);
            } else {
                fixScreenOrientation();
            }
        });
        // Any readyData emission closes the screen, whatever its value.
        viewModel.readyData.observe(this, ready -> {
            finish();
        });
        viewModel.paySuccessData.observe(this, paySuccess -> {
            if (paySuccess) {
                viewModel.showPermissionDialog(this);
            }
        });
    }

    @Override
    protected void initView() {
        addFragment(R.id.fl_editor_content, instantiateFragment(PdfEditorMemberFragment.class));
        // Marks the member page as shown the first time this screen opens.
        if (!AccountPrefs.getInstance().isMemberPageShown()) {
            AccountPrefs.getInstance().setMemberPageShown(true);
        }
    }

    @Override
    protected void initData() {
        // The content view and view model must exist before checkEditorPermission, which may call
        // viewModel.initPayHelper straight away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_converter_subscription_layout);
        viewModel = ViewModelProviders.of(this).get(ConverterSubscriptionViewModel.class);
        binding.setViewModel(viewModel);
        binding.imgPay.setOnClickListener(v -> {
            finish();
        });
        checkEditorPermission();

        viewModel.setPayListener(this);
        observeViewModel();
        showSubscriberState();
        bindPlanClick();
    }

    @Override
    public void onClickSign(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code that selectPlan passes to LoginHelper.startLogin. After a
        // successful login, an already active VIP returns result 10087 and closes; otherwise
        // payment resumes with the plan recorded before login.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            if (PayHelper.isVipActive()) {
                setResult(10087);
                finish();
            } else {
                viewModel.startPayment(this, selectedPlan);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because viewModel is only assigned in initData.
        if (viewModel != null) {
            viewModel.releasePayHelper();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsReporter.getInstance().reportPageOpen(this, 22372);
    }

    public static void start(Context c, String path) {
        // Opens this screen through its ARouter path, passing the caller's path as the
        // pay_form_path extra.
        ARouter.getInstance().build("/payPay/pay/view/converter/ConverterSubscriptionActivity")
                .withString("pay_form_path", path)
                .navigation(c);
    }

    @Override
    public void onItemDetail(View v, ProductInfo planListBean) {
        selectPlan(planListBean);
        // The three plan callbacks share one pattern: record and start the plan, select its layout
        // if the clicked view was not already selected, then set the badge.
        if (!v.isSelected()) {
            setPlanSelected(true, false, false);
        }
        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));
    }

    @Override
    public void onItemCancel(View v, ProductInfo planListBean) {
        selectPlan(planListBean);
        if (!v.isSelected()) {
            setPlanSelected(false, false, true);
        }
        // For the lifetime plan, the badge shows the view model's discount text, or a fallback
        // string formatted with "3" when no discount text is set.
        if (TextUtils.isEmpty(viewModel.discountText.get())) {
            viewModel.badgeText.set(getString(R.string.pdf_pay_editor_member_dialog_button_text, "3"));
        } else {
            viewModel.badgeText.set(viewModel.discountText.get());
        }
    }

    /**
     * The flags select the yearly, monthly and lifetime layouts in that order, and every call here
     * passes exactly one true.
     */
    private void setPlanSelected(Boolean year, Boolean week, Boolean cancel) {
        binding.layoutYearly.setSelected(year);
        binding.layoutMonthly.setSelected(week);
        binding.layoutLifetime.setSelected(cancel);
    }

    @Override
    public void onItemPay(View v, ProductInfo productInfo) {
        selectPlan(productInfo);
        if (!v.isSelected()) {
            setPlanSelected(false, true, false);
        }
        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));
    }

    private void selectPlan(ProductInfo planListBean) {
        // The plan is recorded before the network check, so even when offline, the price button
        // and onActivityResult use the latest choice.
        selectedPlan = planListBean;
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            return;
        }
        if (LoginHelper.isLoggedIn()) {
            viewModel.startPayment(this, planListBean);
        } else {
            // The login result returns to onActivityResult with this request code.
            LoginHelper.startLogin(this, 10003);
        }
    }
}
