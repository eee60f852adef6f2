/*
 * Drives the account header of a "mine" screen: whether a session id is stored decides if the
 * avatar and nickname come from the local user database, a network fetch, or a default
 * placeholder. onDataLoaded creates and binds the view model, registers a local broadcast receiver
 * for avatar paths, and starts the view model's refresh and SKU requests. onResume then refreshes
 * the profile and member state each time the screen comes back. onClose and openAccountPage open
 * the login or user info page with request codes that onActivityResult later matches, and
 * onDestroy clears the view model and unregisters the receiver.
 */
package cn.norvavio.pdf.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.net.cloud3.AsyncTaskHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ConverterMineBaseBinding;
import cn.norvavio.pdf.user.modelview.ConverterMineFragmentModelView;

public class ConverterMineFragment extends BaseFragment<ConverterMineBaseBinding>
        implements ConverterMineFragmentModelView.ConverterCloseListener {

    /**
     * Created in onDataLoaded; refreshUserProfile and onResume use it without a null check, so
     * onDataLoaded has to run before them.
     */
    private ConverterMineFragmentModelView modelView;
    private LocalBroadcastManager localBroadcastManager;
    IconPathReceiver iconReceiver;

    /**
     * Listens on the in-process local broadcast bus for the action below, and each matching
     * broadcast reloads the avatar through IconPathReceiver; this registration is paired with the
     * unregister in onDestroy.
     */
    private void registerIconReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        iconReceiver = new IconPathReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pdf.wps.local_broadcast");

        localBroadcastManager.registerReceiver(iconReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_converter_mine_layout;
    }

    /**
     * A non-empty session id counts as signed in; the header is filled from the local database
     * first and only falls back to the network when no row is found.
     */
    public void refreshUserProfile() {
        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            // The local user lookup is keyed by the stored account email.
            final String email = AccountPrefs.getInstance().getAccountEmail();

            //本地读取数据库信息;
            UserInfoManager.getInstance().queryUser(new AsyncLoader.ResultCallback<UserInfoItem>() {
                @Override
                public void onResult(UserInfoItem data) {

                    // A null result means no cached user row, so the else branch fetches by
                    // session id and UserInfoLoadTask saves and shows the result.
                    if (data != null) {
                        //显示数据库头像，昵称
                        modelView.showMemberBadge.set(true);
                        modelView.subtitle.set(data.getNickName());
                        ImageLoader.loadImageWithOptions(getActivity(), data.getPic(), binding.iconImage,
                                ImageLoader.getCenterCropOptions());
                    } else {
                        //当本地数据库没有用户信息时，通过网络请求并显示
                        AsyncTaskHelper.execute(new UserInfoLoadTask(AccountPrefs.getInstance().getWpsSid()), new Void[0]);
                    }
                }
            }, email);
        } else {
            // Signed out: hide the member badge and show the sign-in prompt with the default
            // header image.
            modelView.showMemberBadge.set(false);
            modelView.subtitle.set(getActivity().getResources().getString(R.string.home_account_user_sign_status));
            ImageLoader.loadResource(getActivity(), R.drawable.defult_header,
                    binding.iconImage, ImageLoader.getCenterCropOptions());
        }
    }

    /**
     * Uses the same session-id test as refreshUserProfile; the request codes 10002 and 10005
     * passed here are the ones onActivityResult switches on.
     */
    public void openAccountPage() {
        //没有登陆，跳转到登陆页
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid())) {
            //统计: 点击登陆个人中心的统计
           StatisticsReporter.getInstance().reportCenterEvent(17);

            LoginHelper.startLogin(getActivity(), 10002);
        } else {
            //统计：点击进入个人信息页面统计
            StatisticsReporter.getInstance().reportCenterEvent(18);

            ARouter.getInstance().build("/user/login/UserInfoActivity").navigation(getActivity(), 10005);
        }
    }

    /**
     * The view model's close event is routed to the same login or account-page navigation.
     */
    @Override
    public void onClose() {
        openAccountPage();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1999:
                ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_recommend_friend_success);
                break;
            // After the login page returns with result 10006, the user is fetched again from the
            // network with the newly stored session id.
            case 10002:

                if (resultCode == 10006 && modelView != null) {
                    AsyncTaskHelper.execute(new UserInfoLoadTask(AccountPrefs.getInstance().getWpsSid()), new Void[0]);
                }
                break;
            case 10005:
                // When the user info page returns 10007, the header is reset to the same defaults
                // the signed-out branch of refreshUserProfile shows.
                if (resultCode == 10007 && binding != null) {
                    modelView.subtitle.set(getResources().getString(R.string.home_account_user_sign_status));
                    binding.iconImage.setImageDrawable(getResources().getDrawable(R.drawable.defult_header));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (modelView != null) {
            modelView.onCleared();
        }
        localBroadcastManager.unregisterReceiver(iconReceiver);
    }

    /**
     * Runs on every return to the screen, so sign-in or profile changes made on other pages appear
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserProfile();
        modelView.queryMemberState();
    }

    /**
     * modelView has to exist before it is bound and given this listener; refresh and
     * requestSkuInfo run once per data load.
     */
    @Override
    protected void onDataLoaded(View rootView, Bundle savedInstanceState, Object fragmentData) {

        modelView = new ConverterMineFragmentModelView((BaseActivity) getActivity());
        binding.setViewModel(modelView);
        modelView.setOnCloseListener(this);
        registerIconReceiver();
        modelView.refresh();
        modelView.requestSkuInfo();
    }


    /**
     * Reloads the avatar from the "icon_path" extra, using the no-cache options instead of the
     * center-crop options used elsewhere.
     */
    class IconPathReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("icon_path");
            ImageLoader.loadImageWithOptions(ConverterMineFragment.this.getContext(),
                    path, binding.iconImage, ImageLoader.getNoCacheOptions());
        }
    }

    /**
     * Fetches user info off the main thread, then saves it through UserInfoManager, whose callback
     * updates the header.
     */
    private class UserInfoLoadTask extends AsyncTask<Void, Void, UserInfoItem> {

        private String token;

        public UserInfoLoadTask(String token) {
            this.token = token;
        }

        @Override
        protected UserInfoItem doInBackground(Void... params) {
            return UserInfoManager.getInstance().fetchUserInfo(token);
        }

        @Override
        protected void onPostExecute(final UserInfoItem item) {
            UserInfoManager.getInstance().saveUser(item, new AsyncLoader.ResultCallback<UserInfoItem>() {
                @Override
                public void onResult(UserInfoItem data) {

                    // The task can finish after the view or activity is gone, so the binding and
                    // finishing checks skip UI work in that case.
                    if (data != null && binding != null) {
                        modelView.subtitle.set(data.getNickName());

                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ImageLoader.loadImageWithOptions(getContext(), data.getPic(), binding.iconImage,
                                    ImageLoader.getCenterCropOptions());
                        }

                    }
                }
            });
        }
    }
}
