/*
 * Hosts the fill-and-sign subscription screen. initData inflates the binding, obtains
 * FillSignPayViewModel and registers this activity as its pay listener. initView then adds the
 * editor member fragment, starts the observers, preselects the first plan and wires the buy
 * button; it reads the binding and view model that initData creates. Plan taps come back through
 * the ItemClickListener methods, which store selectedSku and highlight one container. The buy
 * button pays for that plan, or first sends the user to login with request 10003. onActivityResult
 * handles the return from login.
 */
package cn.norvavio.pdf.pay.view.fill;

import okhttp3.Call;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.FillSignPayBindingBase;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.core.ItemClickListener;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.view.editor.fragment.PdfEditorMemberFragment;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import request.PayErrorInfo;

@Route(path = "/subscribe/subscribe/PayActivity")
public class FillSignSubscribeActivity extends BaseActivity implements ItemClickListener {
    private FillSignPayBindingBase binding;
    private FillSignPayViewModel viewModel;

    private ProductInfo selectedSku;

    private void bindSubscribeClick() {
        // If no plan was tapped, falls back to containerA's tag, matching the preselection in
        // initPlanViews.
        binding.priceView.setOnClickListener(v -> {
            if (selectedSku == null) {
                selectedSku = (ProductInfo) binding.containerA.getTag();
            }
            purchaseSelected(selectedSku);
        });
    }

    private void initPlanViews() {
        setPlanSelected(true, false, false);
        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        binding.priceView.startAnimation(animation);
    }

    private void observeViewModel() {
        viewModel.initLiveData("FillSign");
        viewModel.assignDiscountSkus();
        viewModel.handleArguments(getIntent().getExtras());
        // A false value does not call showLoading; it only calls fixScreenOrientation.
        viewModel.loadingData.observe(this, show -> {
            if (show) {
                showLoading(true);
            } else {
                fixScreenOrientation();
            }
        });
        // Finishes on any posted value, so both onPayFinished (false) and onAction (true) close
        // the screen.
        viewModel.readyData.observe(this, result -> finish());
        viewModel.paySuccessData.observe(this, success -> {
            if (success) {
                viewModel.showPermissionDialog(this);
            }
        });
    }

    @Override
    protected void initView() {
        addFragment(R.id.fl_editor_content, instantiateFragment(PdfEditorMemberFragment.class));
        observeViewModel();
        initPlanViews();
        bindSubscribeClick();
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_sign_subscribe_layout);
        viewModel = ViewModelProviders.of(this).get(FillSignPayViewModel.class);
        binding.setViewModel(viewModel);
        binding.iconView.setOnClickListener(v -> finish());
        viewModel.setPayListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the login request code used in purchaseSelected. After a successful login, a
        // member closes the screen with result 1300; a non-member continues paying for the
        // remembered selectedSku. onPermitFailed does nothing, so on failure the screen stays
        // open.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                MemberUtils.checkMemberPermit(AccountPrefs.getInstance().getAccountEmail(), new MemberUtils.MemberCheckCallback() {
                    @Override
                    public void onPermitResult(long expireTime, boolean permit) {
                        if (permit) {
                            setResult(1300);
                            finish();
                        } else {
                            viewModel.startPayment(FillSignSubscribeActivity.this,selectedSku);
                        }
                    }

                    @Override
                    public void onPermitFailed(Call e, int httpStatus) {
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // The null check covers destruction before initData has assigned the view model.
            viewModel.releasePayHelper();
        }
    }

    @Override
    public void onClickSign(View v) {

    }

    @Override
    public void onItemCancel(View v, ProductInfo info) {
        selectedSku = info;
        // The highlight changes only when the tapped view is not already selected.
        if (!v.isSelected()) {
            setPlanSelected(false, false, true);
        }
        // Without a discount text, the badge shows the default button text formatted with "3";
        // otherwise it shows the discount text.
        if (TextUtils.isEmpty(viewModel.discountText.get())) {
            viewModel.badgeText.set(getString(R.string.pdf_pay_editor_member_dialog_button_text, "3"));
        } else {
            viewModel.badgeText.set(viewModel.discountText.get());
        }
    }

    @Override
    public void onItemDetail(View v, ProductInfo info) {
        selectedSku = info;
        if (!v.isSelected()) {
            setPlanSelected(true, false, false);
        }
        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));
    }

    /**
     * The second argument drives containerC and the third drives containerB. So onItemPay
     * highlights containerC, and onItemCancel highlights containerB.
     */
    private void setPlanSelected(Boolean planA, Boolean planB, Boolean planC) {
        binding.containerA.setSelected(planA);
        binding.containerC.setSelected(planB);
        binding.containerB.setSelected(planC);
    }

    @Override
    public void onItemPay(View v, ProductInfo info) {
        selectedSku = info;
        if (!v.isSelected()) {
            setPlanSelected(false, true, false);
        }
        viewModel.badgeText.set(getString(R.string.pdf_pay_member_permission_become_subscriber));
    }

    private void purchaseSelected(ProductInfo info) {
        // Passing true to checkNetworkAvailable goes with the network check. When no network is
        // available, nothing further happens.
        if (NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            if (LoginHelper.isLoggedIn()) {
                viewModel.startPayment(this, selectedSku);
            } else {
                // 没登陆
                LoginHelper.startLogin(this, 10003);
            }
        }
    }
}
