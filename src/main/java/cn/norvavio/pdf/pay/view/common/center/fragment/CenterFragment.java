/*
 * Membership screen for the main subscription. It hides f and shows the expiry date in d, with a
 * colored or gray background on c. updateStatus2 reads only the cached values in AccountPrefs.
 * fetchMembership needs network and asks the server for the member permit, but only once the
 * cached expiry has passed.
 */
package cn.norvavio.pdf.pay.view.common.center.fragment;

import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Date;

@Route(path = "/payPay/pay/view/order/fragment/SubscriptionMainFragment")
public class CenterFragment extends BaseOrderFragment {

    /**
     * Being private, this does not replace BaseOrderFragment's requestReview, which still runs on
     * onResume. If the cached member time is still in the future, nothing is queried and no
     * progress is shown.
     */
    private void requestReview() {
        if (AccountPrefs.getInstance().getMemberTime() < System.currentTimeMillis()) {
            showProgress(false);
            MemberUtils.checkPermit(AccountPrefs.getInstance().getAccountEmail(), new MemberUtils.PermitCallback() {
                @Override
                public void onExpireReceived(long expire) {
                    // Every callback calls dismissProgress first, so the progress shown by
                    // showProgress(false) is cleared whatever the outcome.
                    dismissProgress();
                    // If expire is a day ahead, the text becomes the label, a space, the date, and
                    // then the maturity label with no space before it.
                    if (expire > System.currentTimeMillis()) {
                        binding.c.setBackground(getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
                        String later = DateUtil.formatDate(new Date(Long.valueOf(expire)));
                        // Unlike updateStatus2, this path chooses the editor label when
                        // AppUtils.isEditor is true.
                        String content = String.format("%s %s%s",
                                AppUtils.isEditor(BaseApplication.getInstance()) ? getResources().getString(R.string.pdf_pay_editor_member_permission_vip_time)
                                        : getResources().getString(R.string.pdf_pay_member_permission_vip_time),
                                later, getResources().getString(R.string.pdf_pay_member_permission_vip_maturity));
                        binding.d.setText(content);
                    } else {
                        binding.c.setBackground(getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
                        binding.d.setText(getResources().getString(R.string.pdf_pay_member_permission_no_vip_subscription));
                        ToastUtil.showShort(getContext(), getResources().getString(R.string.pdf_pay_member_permission_no_recoverable));
                    }
                }

                @Override
                public void onPermitEmpty() {
                    dismissProgress();
                    ToastUtil.showShort(getContext(), getResources().getString(R.string.pdf_pay_member_permission_no_recoverable));
                }

                @Override
                public void onPermitError() {
                    dismissProgress();
                    // This string comes from the shared module's resources, not from this module's
                    // R.
                    ToastUtil.showShort(getContext(), getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
                }
            });
        }
    }

    @Override
    public String getFragmentTag() {
        return CenterFragment.class.getSimpleName();
    }

    @Override
    public void updateStatus2() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        long expire = accountPrefs.getMemberTime();
        long currentTime = System.currentTimeMillis();
        // Both bounds must hold. With a stored now-time of 1000, expire 5000 and a current time of
        // 3000, the member text is shown; a current time of 900 or 6000 gives the gray,
        // no-subscription state.
        if (currentTime > accountPrefs.getNowTime() && expire > currentTime) {
            binding.c.setBackground(getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
            String later = DateUtil.formatDate(new Date(Long.valueOf(expire)));
            // This path always uses the non-editor label.
            String content = String.format("%s %s%s", getResources().getString(R.string.pdf_pay_member_permission_vip_time),
                    later, getResources().getString(R.string.pdf_pay_member_permission_vip_maturity));
            binding.d.setText(content);
        } else {
            binding.c.setBackground(getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
            binding.d.setText(getResources().getString(R.string.pdf_pay_member_permission_no_vip_subscription));
        }
    }

    @Override
    public void loadUserInfo() {
        super.loadUserInfo();
        // Runs after the base has filled in the name and avatar, and then hides f.
        binding.f.setVisibility(View.GONE);
    }

    @Override
    public void fetchMembership() {
        // The network check comes before any progress is shown, so going offline leaves the screen
        // unchanged.
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            return;
        }
        requestReview();
    }
}
