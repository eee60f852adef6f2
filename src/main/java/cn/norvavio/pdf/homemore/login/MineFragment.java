/*
 * Drives the account tab: it shows the signed-in user's details, avatar and cloud-space usage, or
 * a signed-out prompt when no user id is stored. User data comes first from the local repository.
 * When that is missing, a UserInfoLoadTask fetches the user, saves it and then fills the view
 * model. Cloud usage comes from CloudSpaceApi and becomes a "(usedMB/totalGB)" label and a percent
 * badge. openAccount starts login or the profile screen with request codes that onActivityResult
 * later matches, and a local broadcast receiver swaps the avatar when a new icon path arrives.
 */
package cn.norvavio.pdf.homemore.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.FragmentMineLayoutBinding;
import cn.norvavio.pdf.document.clouddocument.api.CloudSpaceApi;
import cn.norvavio.pdf.document.clouddocument.model.CloudSpaceInfo;
import cn.norvavio.pdf.homemore.login.ModelView.MineFragmentModeView;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.database.DatabaseQuery;
import cn.norvavio.pdf.share.database.model.user.UserInfo;
import cn.norvavio.pdf.share.network.task.TaskExecutor;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.LazyFragment;
import cn.norvavio.pdf.share.user.UserInfoRepository;
import cn.norvavio.pdf.share.util.ImageLoadUtil;
import cn.norvavio.pdf.share.util.LoginUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineFragment extends LazyFragment<FragmentMineLayoutBinding>
        implements MineFragmentModeView.OnCloseListener {

    private MineFragmentModeView modeView;
    private LocalBroadcastManager broadcastManager;
    /**
     * Held so it can be unregistered before a new one is registered, and again in onDestroy.
     */
    AvatarReceiver receiver;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before the refresh calls below, since their callbacks write
        // into it.
        modeView = new MineFragmentModeView((BaseActivity) getActivity());
        binding.setViewModel(modeView);
        modeView.setCloseListener(this);
        registerReceiver();
        refreshUserInfo();
        refreshCloudInfo();
    }

    @Override
    public void onStart() {
        // Runs on every start, so the user details are loaded again after returning from the login
        // or profile screens.
        refreshUserInfo();
        super.onStart();
    }

    public void refreshUserInfo() {
        // Whether the user id is empty decides the signed-in branch, while the local lookup is
        // keyed by getUid.
        final String userId = ShareManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            final String uid = ShareManager.getInstance().getUid();
            UserInfoRepository.getInstance().loadUser(new DatabaseQuery.Callback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    if (userInfo != null) {
                        binding.userInfoLayout.setVisibility(View.VISIBLE);
                        modeView.userAvatar.set(userInfo.getEmail());
                        modeView.userEmail.set(userInfo.getNickname());
                        ImageLoadUtil.loadImage(getContext(), userInfo.getAvatarUrl(), binding.avatarImage, ImageLoadUtil.getDefaultOptions());
                    } else {
                        // A local miss falls back to a network fetch on TaskExecutor, which then
                        // saves and shows the user.
                        TaskExecutor.execute(new UserInfoLoadTask(ShareManager.getInstance().getUserId()), new Void[0]);
                    }
                }
            }, uid);
        } else {
            // In the signed-out state the user details are hidden and the email field holds the
            // sign-in prompt.
            binding.userInfoLayout.setVisibility(View.GONE);
            modeView.userEmail.set(getResources().getString(R.string.home_account_user_sign_status));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 10002 is the request code openAccount passes to login. Result 10087 then fetches the
            // user again from the network and refreshes cloud usage.
            case 10002:
                if (resultCode == 10087) {
                    TaskExecutor.execute(new UserInfoLoadTask(ShareManager.getInstance().getUserId()), new Void[0]);
                    refreshCloudInfo();
                }
                break;
            // 10005 comes from the profile screen opened by openAccount. Result 10086 resets the
            // tab to the signed-out look, with the default header image and default cloud info.
            case 10005:
                if (resultCode == 10086) {
                    binding.userInfoLayout.setVisibility(View.GONE);
                    modeView.userEmail.set(getResources().getString(R.string.home_account_user_sign_status));
                    binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.defult_header));
                    resetCloudInfo();
                }
                break;
            // 1999 matches the request code FeedbackProblemVM uses when starting a mail app.
            case 1999:
                ToastUtil.showMessageRes(getContext(), R.string.public_recommend_friend_success);
                break;
        }
    }

    /**
     * Listens for the local broadcast registered below and loads the avatar from the "icon_path"
     * extra, using the loader's no-cache options rather than the defaults.
     */
    class AvatarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("icon_path");
            ImageLoadUtil.loadImage(getContext(), path, binding.avatarImage, ImageLoadUtil.getNoCacheOptions());
        }

    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Removing the earlier receiver first keeps repeated view creation from leaving two
        // receivers that both load the avatar.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        receiver = new AvatarReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pdf.wps.local_broadcast");
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Runs the fetch off the main thread and shows a loading indicator before it. Afterwards it
     * saves the result, and the indicator is hidden only inside the save callback.
     */
    private class UserInfoLoadTask extends AsyncTask<Void, Void, UserInfo> {
        private String userId;

        public UserInfoLoadTask(String uid) {
            userId = uid;
        }

        @Override
        protected UserInfo doInBackground(Void... params) {
            // Fetches by the user id captured at construction, so a later change in ShareManager
            // does not change which user this task loads.
            return queryUser(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(false);
        }

        @Override
        protected void onPostExecute(UserInfo userInfo) {
            saveUser(userInfo);
        }

        protected UserInfo queryUser(Void... params) {
            return UserInfoRepository.getInstance().fetchUser(userId);
        }

        protected void saveUser(UserInfo userInfo) {
            UserInfoRepository.getInstance().saveUser(userInfo, new DatabaseQuery.Callback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    hideLoading();
                    if (userInfo != null) {
                        binding.userInfoLayout.setVisibility(View.VISIBLE);
                        modeView.userEmail.set(userInfo.getNickname());
                        modeView.userAvatar.set(userInfo.getEmail());
                        // The avatar image is skipped once the activity is gone or finishing, because
                        // the result can arrive after the user has left.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ImageLoadUtil.loadImage(getContext(), userInfo.getAvatarUrl(), binding.avatarImage, ImageLoadUtil.getDefaultOptions());
                        }
                    }
                }
            });
        }
    }

    /**
     * Only a non-empty user id triggers the network query. Otherwise the label and badge go back
     * to defaults.
     */
    public void refreshCloudInfo() {
        final String uid = ShareManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            loadCloudSpace(uid);
        } else {
            resetCloudInfo();
        }
    }

    /**
     * Restores the plain cloud-space label and a zero badge, the same look used when signed out or
     * when the query returns no response.
     */
    private void resetCloudInfo() {
        modeView.userName.set(getActivity().getResources().getString(R.string.home_setting_wps_cloud_space));
        modeView.badgeIcon.set(0);
    }

    private void loadCloudSpace(String uid) {
        CloudSpaceApi.querySpace(uid, response -> {
            if (response != null) {
                CloudSpaceInfo userInfo = CloudSpaceInfo.fromJson(response.getBody(), CloudSpaceInfo.class);
                if (userInfo != null) {
                    // total in GB, used in MB
                    int total = ((int) ((userInfo.total / 1024l) / 1024l / 1024l));
                    int used = ((int) ((userInfo.used / 1024l) / 1024l));
                    String remainStr = String.format("(%dMB/%dGB)", used, total);
                    modeView.userName.set(remainStr);
                    // This is integer division on the byte counts before the cast. 500 MB of 5 GB
                    // gives 9 percent. An empty total gives 0 percent.
                    float scale = userInfo.total > 0 ? (float) (userInfo.used * 100l / userInfo.total) : 0;
                    modeView.badgeIcon.set((int) scale);
                }
            } else {
                // A null response resets to defaults, while a body that parses to null leaves the
                // label and badge as they were.
                resetCloudInfo();
            }

        });
    }

    /**
     * When signed out, this starts login with request code 10002. When signed in, it opens the
     * profile route with 10005. Both codes are matched in onActivityResult.
     */
    public void openAccount() {
        if (TextUtils.isEmpty(ShareManager.getInstance().getUserId())) {
            Analytics.trackEvent("Center", "login", R.string.als_settings_path_userCenter);
            LoginUtil.startLogin(getActivity(), 10002);
        } else {
            Analytics.trackEvent("Center", "profile", R.string.als_settings_path_userCenter);
            ARouter.getInstance()
                    .build("/login/UserInfoActivity")
                    .navigation(getActivity(), 10005);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public void onClose() {
        openAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // modeView is null only when the view was never created, since onViewCreated is the only
        // place it is set.
        if (modeView != null) {
            modeView.onCleared();
        }
        broadcastManager.unregisterReceiver(receiver);
    }
}
