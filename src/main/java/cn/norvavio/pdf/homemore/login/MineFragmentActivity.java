/*
 * Shows the signed-in user's name, nickname and avatar on the account screen, or a signed-out
 * prompt, and keeps them current. With a session id it first reads the stored user by user id;
 * only when nothing is stored does it run UserInfoTask, which fetches the profile with the session
 * id and writes it back before showing it. A result from the login screen (request 10003, result
 * 10087) triggers that fetch. A result from the user info screen (request 10004, result 10086)
 * resets the view to signed out. A local broadcast receiver, registered in initData and
 * unregistered in onDestroy, loads a new avatar from a local path.
 */
package cn.norvavio.pdf.homemore.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.MineActivityBinding;
import cn.norvavio.pdf.homemore.login.ModelView.MineModelView;
import cn.norvavio.pdf.share.UserSession;
import cn.norvavio.pdf.share.account.UserInfoRepository;
import cn.norvavio.pdf.share.database.UserDatabase;
import cn.norvavio.pdf.share.database.entity.account.UserInfo;
import cn.norvavio.pdf.share.network.http.TaskExecutor;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/MineFragmentActivity")
public class MineFragmentActivity extends BaseActivity {
    private MineActivityBinding binding;
    private MineModelView modelView;

    IconPathReceiver iconReceiver;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_success_layout);
        initTitleBar(binding.titleBar, true);
        binding.titleBar.setOnLeftButtonClickListener(this::finish);
    }

    @Override
    protected void initData() {
        // Relies on binding from initView; the view model is bound before refreshUserInfo writes
        // its fields.
        modelView = new MineModelView(this);
        binding.setViewModel(modelView);
        refreshUserInfo();
        registerIconReceiver();
    }

    public void refreshUserInfo() {
        // A non-empty session id counts as signed in, yet the stored-profile lookup is keyed by
        // user id.
        if (!TextUtils.isEmpty(UserSession.getInstance().getWpsSid())) {
            String sessionId = UserSession.getInstance().getUserId();
            UserInfoRepository.getInstance().queryUserInfo(new UserDatabase.UserDatabaseCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    if (userInfo != null) {
                        binding.userInfoLayout.setVisibility(View.VISIBLE);
                        // This stored-profile path shows getUserName as the name, while
                        // UserInfoTask shows getLoginName.
                        modelView.userName.set(userInfo.getUserName());

                        modelView.signStatus.set(userInfo.getNickname());
                        ImageLoader.loadImage(MineFragmentActivity.this, userInfo.getAvatarUrl(), binding.avatarImage, ImageLoader.getNetworkOptions());
                    } else {
                        // Nothing is stored yet, so UserInfoTask fetches the profile with the
                        // session id.
                        TaskExecutor.execute(new UserInfoTask(UserSession.getInstance().getWpsSid()), new Void[0]);
                    }
                }
            }, sessionId);
        } else {
            binding.userInfoLayout.setVisibility(View.GONE);
            modelView.signStatus.set(getResources().getString(R.string.account_user_sign_status));
        }
    }

    private void registerIconReceiver() {
        localBroadcastManager =  LocalBroadcastManager.getInstance(this);
        iconReceiver = new IconPathReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver, which reads the path from the
        // icon_path extra.
        intentFilter.addAction("com.pdf.wps.local_broadcast");
        localBroadcastManager.registerReceiver(iconReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 10003 comes from MineModelView opening the login screen; LoginPDFViewModel
            // sets result 10087 after a successful login, so the new profile is fetched here.
            case 10003:
                if (resultCode == 10087) {
                    TaskExecutor.execute(new UserInfoTask(UserSession.getInstance().getWpsSid()), new Void[0]);
                }
                break;
            case 10004:
                // Request 10004 comes from MineModelView opening the user info screen; result
                // 10086 resets the name area, the sign-in prompt and the avatar to their
                // signed-out state.
                if (resultCode == 10086) {
                    binding.userInfoLayout.setVisibility(View.GONE);

                    modelView.signStatus.set(getResources().getString(R.string.account_user_sign_status));
                    binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.defult_header));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerIconReceiver in initData, so the receiver does not outlive the
        // activity.
        localBroadcastManager.unregisterReceiver(iconReceiver);
    }

    /**
     * Fetches the profile off the main thread and saves it before showing it; loading is set in
     * onPreExecute and cleared only inside the update callback.
     */
    private class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {
        private String sessionId;

        public UserInfoTask(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            modelView.loading.set(true);
        }

        @Override
        protected UserInfo doInBackground(Void... voids) {
            return loadUserInfo(voids);
        }


        protected UserInfo loadUserInfo(Void...voids) {
            return UserInfoRepository.getInstance().fetchUserInfo(sessionId);
        }

        @Override
        protected void onPostExecute(UserInfo userInfo) {
            // The fetched profile goes through the repository update first; the UI changes only in
            // that update's callback.
            saveUserInfo(userInfo);
        }

        protected void saveUserInfo(UserInfo userInfo) {
            UserInfoRepository.getInstance().updateUserInfo(userInfo, new UserDatabase.UserDatabaseCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    modelView.loading.set(false);
                    // When the callback yields no user, the view is left unchanged apart from the
                    // cleared loading flag.
                    if (userInfo != null) {
                        binding.userInfoLayout.setVisibility(View.VISIBLE);
                        modelView.signStatus.set(userInfo.getNickname());
                        modelView.userName.set(userInfo.getLoginName());
                        ImageLoader.loadImage(MineFragmentActivity.this, userInfo.getAvatarUrl(), binding.avatarImage, ImageLoader.getNetworkOptions());
                    }
                }
            });
        }
    }

    class IconPathReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String iconUrl = intent.getStringExtra("icon_path");
            // Uses the local image options, unlike the network options used for the profile's
            // avatar URL.
            ImageLoader.loadImage(MineFragmentActivity.this, iconUrl, binding.avatarImage, ImageLoader.getLocalOptions());
        }
    }
}
