/*
 * Font-package variant of the order screen. It shows f, which opens the font purchase page, hides
 * e, makes i unclickable, and colors c by whether the account holds a font package permit.
 * updateStatus2 uses MemberUtils.getFirstFontPackage when present and otherwise fetches the
 * package list, which is stored in FontPackageCache. loadFontOrderDetail checks packages one at a
 * time. It stops at the first permitted one, when the list is empty, or when a check fails.
 */
package cn.norvavio.pdf.pay.view.common.center.fragment;

import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.FontPackageCache;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.ProductListResponse;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterActivity;
import cn.norvavio.pdf.pay.view.common.font.FontPurchaseActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.ToastUtil;

import okhttp3.Call;

import java.util.List;

public class FontOrderFragment extends BaseOrderFragment {
    /**
     * Every outcome of the query calls fixScreenOrientation after the loading set here.
     */
    private void requestReview() {
        if (null != getActivity()) {
            ((MemberCenterActivity) getActivity()).showLoading(true);
        }
        MemberUtils.queryFontPackages(new ApiCallback<ProductListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(ProductListResponse data) {
                if (null != getActivity()) {
                    ((MemberCenterActivity) getActivity()).fixScreenOrientation();
                }
                // A null response or a null package list ends the flow without checking any
                // package.
                if (null != data && null != data.getData()) {
                    FontPackageCache.getInstance().insert(0, data);
                    loadFontOrderDetail(data.getData());
                }
            }

            @Override
            public void onError(Call error, Exception e) {
                if (null != getActivity()) {
                    ((MemberCenterActivity) getActivity()).fixScreenOrientation();
                }
            }

            @Override
            public void onError(Call error, int requestCode) {
                if (null != getActivity()) {
                    ((MemberCenterActivity) getActivity()).fixScreenOrientation();
                }
            }
        });
    }

    private void loadFontOrderDetail(List<ProductListResponse.PackageInfo2> list) {
        // This is also the end of the recursion once every unpermitted package has been removed.
        if (list.isEmpty()) {
            return;
        }
        ProductListResponse.PackageInfo2 info = list.get(0);
        MemberUtils.queryFontPackPurchase(AccountPrefs.getInstance().getAccountEmail(), info.getPackageId(), new MemberUtils.MemberCheckCallback() {
            @Override
            public void onPermitResult(long expireTime, boolean hasPermit) {
                // Each package checked sets the background in turn, so the last one checked
                // decides it.
                setSubscriptionBackground(hasPermit);
                if (null != getActivity()) {
                    ((MemberCenterActivity) getActivity()).fixScreenOrientation();
                }
                // This runs for every package tried. If three packages all lack a permit and each
                // returns a past expiry, the toast is shown three times.
                if (expireTime < System.currentTimeMillis() && null != getContext()) {
                    ToastUtil.showShort(getContext(), getString(R.string.pdf_pay_member_permission_no_recoverable));
                }
                if (!hasPermit) {
                    // try the next package
                    list.remove(0);
                    loadFontOrderDetail(list);
                }
            }

            @Override
            public void onPermitFailed(Call error, int requestCode) {
                if (null != getActivity()) {
                    ((MemberCenterActivity) getActivity()).fixScreenOrientation();
                }
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return FontOrderFragment.class.getSimpleName();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        binding.f.setOnClickListener(view -> {
            StatisticsReporter.getInstance().reportMyFontClick();
            if (null != orderListener) {
                // The "me_font" source is only passed along when a listener has been configured.
                FontPurchaseActivity.start("me_font");
            }
        });
        // This must come after super.bindClickListeners(), because setOnClickListener makes i
        // clickable again.
        binding.i.setClickable(false);
    }

    @Override
    public void updateStatus2() {
        if (null == MemberUtils.getFirstFontPackage()) {
            fetchMembership();
        } else {
            loadFontOrderDetail(MemberUtils.getFirstFontPackage().getData());
        }
    }

    @Override
    public void loadUserInfo() {
        super.loadUserInfo();
        binding.e.setVisibility(View.GONE);
        binding.f.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchMembership() {
        requestReview();
    }
}
