/*
 * Shared base for member-center order screens. It shows the user's name and avatar, wires the g, i
 * and h buttons, and is the PurchaseStateListener of a PayManager it creates in onViewCreated and
 * releases in onDestroy. Subclasses supply the tag, updateStatus2, which runs on every onStart,
 * and fetchMembership, which runs when the purchase flow reports empty. The hosting activity must
 * be a MemberCenterActivity, because onError, onEmpty and onStart2 cast getActivity() to it.
 */
package cn.norvavio.pdf.pay.view.common.center.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.MemberCenterBinding;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.purchase.billing.PayManager;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterActivity;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterView;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public abstract class BaseOrderFragment extends BaseFragment<MemberCenterBinding> implements PurchaseStateListener {

    /**
     * Null until onViewCreated runs, which is why onDestroy checks it before calling release.
     */
    private PayManager orderPresenter;

    /**
     * Set only through configure; until then it is null and the g and i clicks do nothing.
     */
    protected MemberCenterView orderListener;

    /**
     * Called from onResume, so the page-open event is reported again each time the fragment comes
     * back to the foreground.
     */
    private void requestReview() {
        // page-open statistics event
        StatisticsReporter.getInstance().reportPageOpen(getActivity(), 22371);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_order_main_layout;
    }

    public void bindClickListeners() {
        // The tag comes from the subclass, and SubscribeOrderFragment picks its query by comparing
        // a "from" argument with FontOrderFragment's simple name.
        binding.g.setOnClickListener(view -> {
            if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
                return;
            }
            if (null != orderListener) {
                orderListener.showSubscriptionOrder(getFragmentTag());
            }
        });

        binding.i.setOnClickListener(view -> {
            if (null != orderListener) {
                orderListener.showPrivilegeDescription();
            }
        });

        binding.h.setOnClickListener(view -> {
            if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
                return;
            }
            // TextUtils.isEmpty also covers a null session id, so a missing id goes to login as
            // well.
            if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
                // not signed in: start login with request code 10002
                LoginHelper.startLogin(getActivity(), 10002);
            } else {
                orderPresenter.resumePurchase(getActivity());
            }
        });
    }

    /**
     * When signed in, the user is looked up by the stored email and k and j are filled in the
     * callback, but only for a non-null result. Otherwise the sign-in prompt and a circle-cropped
     * default header are shown.
     */
    public void loadUserInfo() {
        if (LoginHelper.isLoggedIn()) {
            final String email = AccountPrefs.getInstance().getAccountEmail();
            UserInfoManager.getInstance().queryUser(item -> {
                if (null != item) {
                    binding.k.setText(item.getNickName());
                    ImageLoader.loadImageWithOptions(getActivity(), item.getPic(), binding.j, ImageLoader.getCenterCropOptions());
                }
            }, email);
        } else {
            binding.k.setText(R.string.pdf_pay_account_user_sign_status);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            ImageLoader.loadResource(getActivity(), R.drawable.defult_header, binding.j, options);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(int code) {
        // Callbacks can arrive after the fragment has detached, so a null activity ends the
        // handling here.
        if (null == getActivity()) {
            return;
        }
        ((MemberCenterActivity) getActivity()).fixScreenOrientation();
    }

    @Override
    public void onEmpty() {
        if (null != getActivity()) {
            ((MemberCenterActivity) getActivity()).fixScreenOrientation();
        }
        // This runs even without an activity, so subclasses must handle a detached fragment
        // themselves.
        fetchMembership();
    }

    @Override
    public void onStart2() {
        if (null == getActivity()) {
            return;
        }
        ((MemberCenterActivity) getActivity()).showLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != orderPresenter) {
            orderPresenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestReview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status refresh runs on every start but is skipped while detached.
        if (null == getActivity()) {
            return;
        }
        updateStatus2();
    }

    public abstract String getFragmentTag();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUserInfo();
        bindClickListeners();
        orderPresenter = new PayManager(false);
        orderPresenter.setViewCallback(BaseOrderFragment.this);
    }

    /**
     * FontOrderFragment passes its permit result here: true gives the colored background on c,
     * false the gray one.
     */
    protected void setSubscriptionBackground(boolean vip) {
        if (null == getActivity()) {
            return;
        }
        if (vip) {
            binding.c.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
        } else {
            binding.c.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
        }
    }

    /**
     * Call this before the user can click, because the g and i listeners read the field when they
     * fire.
     */
    public void configure(MemberCenterView listener) {
        this.orderListener = listener;
    }

    public abstract void updateStatus2();

    public abstract void fetchMembership();
}
