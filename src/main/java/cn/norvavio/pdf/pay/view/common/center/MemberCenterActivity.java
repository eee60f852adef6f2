/*
 * Hosts the member center in one fragment container. The launch_from extra chooses between the
 * main subscription page and the font order page. When a fragment calls back through
 * MemberCenterView, the activity swaps in the subscription order page or the privilege description
 * page. Fragments come from ARouter routes and are cast to their classes, and the title bar
 * follows the page shown. initData must set the binding before initView uses it.
 */
package cn.norvavio.pdf.pay.view.common.center;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ActivityPdfOrderBinding;
import cn.norvavio.pdf.pay.view.common.center.fragment.CenterFragment;
import cn.norvavio.pdf.pay.view.common.center.fragment.FontOrderFragment;
import cn.norvavio.pdf.pay.view.common.center.fragment.PrivilegeDescriptionFragment;
import cn.norvavio.pdf.pay.view.common.center.fragment.SubscribeOrderFragment;
import cn.norvavio.pdf.pay.view.editor.paytm.PayTmPayActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.LoginHelper;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/payPay/pay/view/common/order/MemberCenterActivity")
public class MemberCenterActivity extends BaseActivity implements MemberCenterView {

    private ActivityPdfOrderBinding binding;

    /**
     * These two fields reference the pages pushed on top of the main page; each is non-null only
     * while that page is shown, and resetFragments clears them.
     */
    private SubscribeOrderFragment subscribeFragment;
    private PrivilegeDescriptionFragment privilegeFragment;
    private CenterFragment centerFragment;
    private FontOrderFragment fontOrderFragment;

    /**
     * The right button is cleared first, because only the subscription order page sets it. Each
     * pushed page is popped and its reference nulled, so a second call only clears the button
     * again.
     */
    private void resetFragments() {
        binding.titleBar.setRightButtonText("");
        if (subscribeFragment != null) {
            popFragment(subscribeFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
            subscribeFragment = null;
        }

        if (privilegeFragment != null) {
            popFragment(privilegeFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
            privilegeFragment = null;
        }
    }

    /**
     * Static entry used from outside the activity; launch_from 1 selects the main subscription
     * page in initView.
     */
    public static void openMemberCenter(int launchFrom) {
        ARouter.getInstance()
                .build("/payPay/pay/view/common/order/MemberCenterActivity")
                .withInt("launch_from", launchFrom)
                .navigation();
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 1, the main page; any other value opens the font order page.
        int launchFrom = getIntent().getIntExtra("launch_from", 1);
        if (1 == launchFrom) {
            centerFragment = (CenterFragment) ARouter.getInstance()
                    .build("/payPay/pay/view/order/fragment/SubscriptionMainFragment").navigation(this);
            addFragment(R.id.pdf_converter_subscription_order, centerFragment);
            centerFragment.configure(this);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
        } else {
            fontOrderFragment = instantiateFragment(FontOrderFragment.class);
            fontOrderFragment.configure(this);
            addFragment(R.id.pdf_converter_subscription_order, fontOrderFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_fill_business_font));
        }
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_order_layout);
        binding.titleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    public void showSubscriptionOrder(String from) {
        // Without a WPS session id the user is sent to login instead, and no page is pushed.
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            LoginHelper.startLogin(this, 10002);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            subscribeFragment = (SubscribeOrderFragment) ARouter.getInstance()
                    .build("/payPay/pay/view/order/fragment/SubscriptionOrderFragment").navigation(this);
            subscribeFragment.setArguments(bundle);
            replaceFragmentWithAnim(R.id.pdf_converter_subscription_order, subscribeFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_mine_order_title));
            TrialModel trialModel = CloudControlManager.getInstance().getFirebaseValue(TrialModel.class);
            // Only when the remote trial config reports INR does the title bar get a right button,
            // which opens the extra order methods page in PayTmPayActivity.
            if (trialModel.isINR()) {
                binding.titleBar.setRightButtonText(getString(R.string.pdf_pay_editor_pay_method_more_order));
                binding.titleBar.setOnRightButtonTextClickListener(v -> {
                    PayTmPayActivity.startPayTmPage(this,
                            "https://www.vendor.example/subscription/",
                            getString(R.string.pdf_pay_editor_pay_method_more_order));
                });
            }
        }
    }

    @Override
    public void showPrivilegeDescription() {
        privilegeFragment = (PrivilegeDescriptionFragment) ARouter.getInstance()
                .build("/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment").navigation(this);
        replaceFragmentWithAnim(R.id.pdf_converter_subscription_order, privilegeFragment);
        binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_privilege_description_title));
        // Clears any right button left behind by the subscription order page.
        binding.titleBar.setRightButtonText("");
    }

    @Override
    public void onBackPressed() {
        // The super call handles the back navigation first, then resetFragments clears the
        // references and the title. onKeyDown also calls it for the back key, and the null checks
        // make the repeat call do nothing beyond clearing the button.
        super.onBackPressed();
        resetFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetFragments();
        }
        return super.onKeyDown(keyCode, event);
    }

}
