/*
 * Account page fragment showing the user's nickname and avatar, cloud space usage and member
 * state, with entry points for login, upgrade and recommending the app. onDataLoaded creates and
 * binds the view model, registers the avatar broadcast receiver and attaches the observers.
 * onResume then refreshes user info, space usage and member state each time the page comes back.
 * Results from login (10002), the user info screen (10005), login before upgrade (10003) and
 * sharing (1999) return through onActivityResult. Session data and space totals live in
 * AccountPrefs, while the displayed text and badge live in the view model's observable fields.
 */
package cn.norvavio.pdf.user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.pay.view.editor.optimize.OptimizeFreeTrailDialog;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.model2.JsonModel;
import cn.norvavio.pdf.share.net.cloud3.AsyncTaskHelper;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.chooser.ShareIntentHelper;
import cn.norvavio.pdf.share.chooser.ShareTargetDialog;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.WebPageLauncher;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.databinding.FragmentMineLayoutBinding;
import cn.norvavio.pdf.user.modelview.MineFragmentModeView;
import cn.norvavio.pdf.user.space.SpacesInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Call;

public class MineFragment extends BaseFragment<FragmentMineLayoutBinding> implements
        MineFragmentModeView.MineCloseListener {

    /**
     * Created in onDataLoaded and null before that, which is why several callbacks check it.
     */
    protected MineFragmentModeView viewModel;
    /**
     * Registered in onDataLoaded and unregistered in onDestroy.
     */
    IconUpdateReceiver iconReceiver;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * A non-empty session id counts as signed in. The cached user for the stored email is read
     * first, and only a null result starts UserInfoLoadTask to fetch the profile from the server
     * and save it. Without a session, the signed-out text and default avatar are shown.
     */
    public void refreshUserInfo() {
        String wpsSid = AccountPrefs.getInstance().getWpsSid();
        if (!TextUtils.isEmpty(wpsSid)) {
            String email = AccountPrefs.getInstance().getAccountEmail();

            UserInfoManager.getInstance().queryUser(new AsyncLoader.ResultCallback<UserInfoItem>() {
                @Override
                public void onResult(UserInfoItem userInfoItem) {
                    if(userInfoItem != null) {
                        viewModel.trialTimeText.set(userInfoItem.getNickName());
                        ImageLoader.loadImageWithOptions(MineFragment.this.getContext(),userInfoItem.getPic(),
                                binding.userHeadIcon,ImageLoader.getCenterCropOptions());}
                    else
                        AsyncTaskHelper.execute(new UserInfoLoadTask(AccountPrefs.getInstance().getWpsSid()),
                                new Void[0]); }

            },email);

        } else {
            viewModel.trialTimeText.set(getResources().getString(R.string.home_account_user_sign_status));
            // The default avatar is cropped to a circle, and only the source data is disk-cached.
            RequestOptions options = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
            ImageLoader.loadResource(getActivity(), R.drawable.defult_header, binding.userHeadIcon, options);
        }

        // Editor builds swap in their own recommend-friends label; other builds keep the layout's
        // text.
        if (AppUtils.isEditor(getContext())) {
            binding.recommendFriendsText.setText(getString(R.string.home_account_recommend_friends_editor));
        }

    }

    /**
     * Signed in, the usage is fetched from the cloud; signed out, the title and badge go back to
     * defaults.
     */
    public void refreshSpaceUsage() {

        String wpsSid = AccountPrefs.getInstance().getWpsSid();
        if (!TextUtils.isEmpty(wpsSid)) {
            loadCloudSpace(wpsSid);
        } else {
            resetCloudSpace();
        }
    }

    private void resetCloudSpace() {
        viewModel.titleText.set(getResources().getString(R.string.home_setting_wps_cloud_space));
        // A badge count of 0 stands for no usage data.
        viewModel.badgeCount.set(0);
    }

    /**
     * Without a session, login starts under request 10002. With one, the user info screen opens
     * under 10005. The numbers 17 and 18 tell the two clicks apart in the statistics report.
     */
    public void openUserAccount() {
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            StatisticsReporter.getInstance().logCenterClick(17);
            LoginHelper.startLogin(getActivity(), 10002);
        } else {
            StatisticsReporter.getInstance().logCenterClick(18);
            ARouter.getInstance().build("/user/login/UserInfoActivity").navigation(getActivity(), 10005);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The view model can still be null here, so the member query is skipped in that case.
        if (viewModel != null) {
            viewModel.queryMemberState();
        }
        FirebaseTracker.logScreenName(getActivity(), "center");
        StatisticsReporter.getInstance().logScreenShow("center");
    }

    @Override
    protected void onDataLoaded(View view, Bundle savedInstanceState, Object object) {

        // ViewModelProviders keeps one view model per fragment, so later calls with this fragment
        // get the same instance.
        viewModel = ViewModelProviders.of(this).get(MineFragmentModeView.class);
        binding.setViewModel(viewModel);
        viewModel.setOnCloseListener(this);
        registerIconReceiver();
        viewModel.requestSkuInfo();
        viewModel.refreshMemberState();
        // The login hint is shown only in the PDF build; every other build hides it.
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            viewModel.showLoginHint.set(true);
        } else {
            viewModel.showLoginHint.set(false);
        }
        observeViewModel();
    }

    @Override
    public void onClose() {
        openUserAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result of the share started under 1999 shows the success toast, whatever its
            // result code.
            case 1999:
                ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_recommend_friend_success);
                break;
            case 10005:
                // Result code 10007 from the user info screen resets the page to the signed-out
                // text and default avatar. The binding check guards against a destroyed view.
                if (resultCode == 10007 && binding != null) {
                    viewModel.trialTimeText.set(getResources().getString(
                            R.string.home_account_user_sign_status));
                    binding.userHeadIcon.setImageDrawable(getResources().getDrawable(R.drawable.defult_header));
                }
                break;
            case 10002:
                // After a successful login, the profile is fetched from the server rather than the
                // cache, then space usage is reloaded for the new session.
                if (resultCode == Activity.RESULT_OK && viewModel != null) {
                    // refresh user info and remaining capacity
                    AsyncTaskHelper.execute(new UserInfoLoadTask(AccountPrefs.getInstance().getWpsSid()),
                            new Void[0]);
                    refreshSpaceUsage();
                }
                break;
            case 10003:
                // A login started from the upgrade button continues to the upgrade dialog only
                // when the user is not already a member.
                if (resultCode == Activity.RESULT_OK && !PayHelper.isVipActive()) {
                    showUpgradeDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onCleared();
        }
        // Pairs with registerIconReceiver in onDataLoaded.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(iconReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page reflects logins, sign-outs and purchases made on other
        // screens. viewModel is used here without a check, so onDataLoaded must have run first.
        refreshUserInfo();
        refreshSpaceUsage();
        viewModel.queryMemberState();
    }

    private void loadCloudSpace(String wpsSid) {
        // The session id is sent as cookie headers, not as part of the URL.
        String url = String.format("%s%s", "https://drive.example", "/api/v3/spaces");
        HttpRequestBuilder httpRequestBuilder = HttpClientManager.newGetBuilder();
        httpRequestBuilder.url(url);
        // The builder is cast to ApiRequestImpl to reach headers(). This works only while
        // newGetBuilder returns that type.
        ApiRequestImpl request = (ApiRequestImpl) httpRequestBuilder;
        request.headers(CloudApiConfig.buildCookieHeaders(wpsSid));
        request.build()
                .execute(new ApiCallback<String>(new DefaultApiSubscriber()) {
                    @Override
                    public void onError(Call error, int statusCode) {
                        // Any request failure shows the default title and a badge of 0.
                        resetCloudSpace();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            SpacesInfo spacesInfo = JsonModel.fromJson(response, SpacesInfo.class);
                            if (spacesInfo != null && viewModel != null) {
                                // The raw byte counts are saved to AccountPrefs before any
                                // formatting.
                                AccountPrefs.getInstance().setCloudSpaceTotal(spacesInfo.total);
                                AccountPrefs.getInstance().setUsedCloudSpace(spacesInfo.used);
                                // Both divisions truncate. For example, 5368709120 bytes total and
                                // 157286400 used display as (150MB/5GB).
                                final int totalGB = (int) (spacesInfo.total / 1024L / 1024L / 1024L);
                                final int usedMB = (int) (spacesInfo.used / 1024L / 1024L);
                                String usageString = String.format("(%dMB/%dGB)", usedMB, totalGB);
                                viewModel.titleText.set(usageString);
                                // Badge is the used share as a percentage of the byte counts: 150 MB
                                // of 5 GB gives 2 (a total under 1 GB, 0 in totalGB, included).
                                float badge = spacesInfo.used * 100f / spacesInfo.total;
                                // With a total of 0, the float division gives Infinity when used
                                // is positive and NaN when used is 0. The int cast turns these
                                // into Integer.MAX_VALUE and 0.
                                viewModel.badgeCount.set((int) badge);
                            }
                        } else {
                            resetCloudSpace();
                        }
                    }
                });
    }

    /**
     * Listens on the app-local action "com.pdf.wps.local_broadcast". Senders put the new avatar
     * path in the icon_path extra.
     */
    private void registerIconReceiver() {
        iconReceiver = new IconUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pdf.wps.local_broadcast");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(iconReceiver, filter);
    }

    class IconUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String picPath = intent.getStringExtra("icon_path");
            // The avatar is reloaded from whatever path the broadcast carries; the intent is not
            // checked for the extra first.
            ImageLoader.loadImageWithOptions(getContext(), picPath, binding.userHeadIcon, ImageLoader.getNoCacheOptions());
        }
    }

    /**
     * The result flag from the dialog is ignored, and member permission is checked again for the
     * stored email in every case.
     */
    private void showUpgradeDialog() {
        OptimizeFreeTrailDialog dialog = new OptimizeFreeTrailDialog((BaseActivity) getActivity());
        dialog.setResultListener(new OptimizeFreeTrailDialog.OnResultListener() {
            @Override
            public void onResult(boolean activeOrder) {
                viewModel.checkMemberPermit(AccountPrefs.getInstance().getAccountEmail());
            }
        });
        dialog.show();
    }

    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }
        // Each non-null target list opens a share dialog. Picking a target reports it as share 21
        // and starts that target's recommend intent under 1999, whose result gets the toast in
        // onActivityResult.
        viewModel.shareTargetsLiveData.observe(this, list -> {
            if (getActivity() != null && list != null) {
                ShareTargetDialog shareTargetDialog = new ShareTargetDialog(getActivity(), list);
                shareTargetDialog.show();
                shareTargetDialog.setShareListener(target -> {
                    if (getActivity() != null) {
                        StatisticsReporter.getInstance().reportShare(21, target.getName());
                        startActivityForResult(ShareIntentHelper.buildRecommendIntent(target), 1999);
                    }
                });
            }
        });

        // Both observers are tied to this fragment's lifecycle, and both return early when the
        // fragment has no activity.
        viewModel.loginEvent.observe(this, isChecked -> {
            if (getActivity() == null) {
                return;
            }
            // True starts login under 10002; false or null (the terms and privacy rows) opens the
            // policy page.
            if (isChecked != null && isChecked) {
                LoginHelper.startLogin(getActivity(), 10002);
            } else {
                WebPageLauncher.open(getActivity());
            }
        });

        binding.upgradeButton.setOnClickListener(v -> onClickUpgrade(v));
    }

    private void onClickUpgrade(View v) {

        // The method stops here when checkNetworkAvailable reports no network.
        if (!NetworkUtil.checkNetworkAvailable(v.getContext(), true)) {
            return;
        }
        if (getActivity() != null) {
            // A signed-in user sees the upgrade dialog at once. Anyone else logs in first, and
            // onActivityResult resumes the flow under 10003.
            if (LoginHelper.isLoggedIn()) {
                showUpgradeDialog();
            } else {
                LoginHelper.startLogin(getActivity(), 10003);
            }
        }
    }

    /**
     * Fetches the profile for the given session id off the main thread. onPostExecute then saves
     * it and shows the nickname and avatar, if the view still exists.
     */
    private class UserInfoLoadTask extends AsyncTask<Void, Void, UserInfoItem> {
        private String wpsSid = null;

        public UserInfoLoadTask(String wpsSid) {
            this.wpsSid = wpsSid;
        }

        @Override
        protected UserInfoItem doInBackground(Void... params) {
            return UserInfoManager.getInstance().fetchUserInfo(wpsSid);
        }

        @Override
        protected void onPostExecute(UserInfoItem item) {
            // The fetched item is passed to saveUser even if it is null. The UI is driven by the
            // item that saveUser's callback returns, not by the fetched one.
            UserInfoManager.getInstance().saveUser(item, new AsyncLoader.ResultCallback<UserInfoItem>() {
                @Override
                public void onResult(UserInfoItem userInfoItem) {
                    // A null binding means the view is gone. The avatar also needs a live,
                    // non-finishing activity before it is loaded.
                    if (userInfoItem != null && binding != null) {
                        viewModel.trialTimeText.set(userInfoItem.getNickName());
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            ImageLoader.loadImageWithOptions(MineFragment.this.getContext(),userInfoItem.getPic(),
                                    binding.userHeadIcon,ImageLoader.getCenterCropOptions());
                        }
                    }
                }
            });
        }
    }
}
