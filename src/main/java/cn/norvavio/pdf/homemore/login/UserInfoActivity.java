/*
 * Shows the signed-in user's profile and changes the avatar in three steps. A photo from the
 * camera or the gallery is sent to cropping; the cropped file is then shown, broadcast locally and
 * uploaded. UserInfoModel starts the camera, gallery and crop requests, and onActivityResult
 * routes their results by request code. UploadTask asks the account API where to upload, sends the
 * file, confirms the new avatar and then refreshes the stored avatar URL. The avatar image is
 * refreshed whether or not the upload succeeds; a failure only shows a toast.
 */
package cn.norvavio.pdf.homemore.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityUserInfoLayoutBinding;
import cn.norvavio.pdf.homemore.login.ModelView.UserInfoModel;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.model.user.UserInfo;
import cn.norvavio.pdf.share.network.api.AccountApi;
import cn.norvavio.pdf.share.network.api.ApiResponse;
import cn.norvavio.pdf.share.network.api.ApiTaskExecutor;
import cn.norvavio.pdf.share.network.uploadAws.AwsUploader;
import cn.norvavio.pdf.share.network.uploadAws.UploadInfo;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.share.provider.FileUriProvider;
import cn.norvavio.pdf.share.user.UserInfoRepository;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.UriUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import okhttp3.aa;

import org.json.JSONException;

@Route(path = "/login/UserInfoActivity")
public class UserInfoActivity extends BaseActivity {

    private ActivityUserInfoLayoutBinding binding;
    private UserInfoModel userInfoModel;

    @Override
    protected void setBindLayout() {
        // The binding must exist before initView, which sets the view model on it.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_user_info_layout);
        setupToolBar(binding.titleBar, true);
        binding.titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title bar's right-hand text opens the delete-user screen.
        binding.titleBar.setOnRightButtonTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClearUser();
            }
        });
    }

    private void openClearUser() {
        Analytics.track("Center", "profile", R.string.als_homepage_delete);
        ARouter.getInstance()
                .build("/login/ClearUserActivity")
                .navigation();
    }

    @Override
    protected void initView() {
        userInfoModel = new UserInfoModel(this);
        binding.setViewModel(userInfoModel);
        String userId = ShareManager.getInstance().getUserId();
        // The avatar view is passed in so the model can load the current picture into it.
        userInfoModel.bindUserInfo(userId, binding.avatarImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reads the fixed "head.jpg" in the public DCIM folder, the same file every time, and
            // sends it to cropping.
            case 1001: //拍照完成回调
                if (resultCode == RESULT_OK) {
                    try {
                        final File temp = new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM),
                                "head.jpg");
                        // getUriForFile can throw IllegalArgumentException, caught below, when it
                        // cannot map the path.
                        Uri uri = FileUriProvider.getUriForFile(this, temp);
                        userInfoModel.cropImage(uri);
                    } catch (IllegalArgumentException e) {
                        ToastUtil.show(this, "image file is not exist!");
                    }
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picked content is resolved to a file path. If no path is found,
                        // nothing happens and no message is shown.
                        String imagePath = UriUtil.getPath(this, data.getData());
                        if (!TextUtils.isEmpty(imagePath)) {
                            File localImage = new File(imagePath);
                            Uri uri = FileUriProvider.getUriForFile(this, localImage);
                            userInfoModel.cropImage(uri);
                        }
                    } catch (IllegalArgumentException e) {
                        ToastUtil.show(this, "image file is not exist!");
                    }
                }
                break;
            // Handles the cropped result, "cutcamera.png" in DCIM. It shows the picture, tells
            // other parts of the app its path, then uploads it.
            case 1003:
                try {
                    if (resultCode == RESULT_OK) {
                        File f = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM),
                                "cutcamera.png");

                        ImageLoader.load(this, f, binding.avatarImage, ImageLoader.defaultOptions());
                        LocalBroadcastManager localBroadcastManager =
                                LocalBroadcastManager.getInstance(this);
                        Intent broadcastIntent =
                                new Intent("com.pdf.wps.local_broadcast");
                        // Listeners of "com.pdf.wps.local_broadcast" get the new picture's path
                        // under "icon_path".
                        broadcastIntent.putExtra("icon_path", f.getPath());
                        localBroadcastManager.sendBroadcast(broadcastIntent);

                        // The upload uses the account id, while the screen was bound with the user
                        // id; uploadAvatar parses this id as an integer.
                        String userId = ShareManager.getInstance().getAccountId();
                        ApiTaskExecutor.execute(new UploadTask(userId, f), new Void[0]);
                    }
                } catch (IllegalArgumentException e) {
                    ToastUtil.show(this, "image file is not exist!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10001:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    userInfoModel.takePhoto();
                }
                break;
            default: break;
        }
    }


    /**
     * Runs the avatar upload chain off the main thread. A progress indicator shows from
     * onPreExecute until showUploadResult.
     */
    class UploadTask extends AsyncTask<Void, Void, Boolean> {

        private File imageFile;
        private String userId;

        public UploadTask(String userId, File imageFile) {
            this.userId = userId;
            this.imageFile = imageFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadProgress(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return uploadAvatar(voids);
        }

        @Override
        protected void onPostExecute(Boolean succeed) {
            showUploadResult(succeed);

        }

        /**
         * Each step needs the one before: upload info, then a successful upload, then a non-null
         * response from updateAvatar. A null at any step, or a JSONException while reading the
         * upload info, falls through to false.
         */
        protected Boolean uploadAvatar(Void... state) {
            ApiResponse userIcon = AccountApi.getAvatarUploadInfo(userId);
            if (userIcon != null) {
                try {
                    UploadInfo uploadInfo = UploadInfo.fromJsonObject(userIcon.getBody());
                    if (uploadInfo != null) {
                        aa uploadResponse = new AwsUploader().upload(uploadInfo, imageFile, null);
                        // The file counts as uploaded only when a response comes back and its c()
                        // is true.
                        if (uploadResponse != null && uploadResponse.c()) {

                            // Confirms the uploaded key with fixed values 250, 250, 0 and 0.
                            // Integer.parseInt throws NumberFormatException if the id is not
                            // numeric, and that exception is not caught here.
                            ApiResponse response = AccountApi.updateAvatar(Integer.parseInt(userId),
                                    250, 250, 0, 0, uploadInfo.key);

                            if (response != null) {
                                UserInfo userInfo = UserInfoRepository.getInstance()
                                        .getUserInfo(ShareManager.getInstance().getUserId());
                                // The avatar URL comes from the repository's stored record for the
                                // current user id, and that record is then written back through
                                // updateUserInfo.
                                ShareManager.getInstance().setAvatarUrl(userInfo.getAvatarUrl());
                                UserInfoRepository.getInstance().updateUserInfo(userInfo,
                                        new DatabaseManager.Callback<UserInfo>() {
                                    @Override
                                    public void onResult(UserInfo user) {

                                    }
                                });
                                return true;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        protected void showUploadResult(Boolean result) {
            // Called from onPostExecute, so the progress indicator is dismissed only after the
            // upload chain has finished.
            super.onPostExecute(result);
            dismissLoadProgress();

            if (!result) {
                ToastUtil.show(UserInfoActivity.this,
                        getResources().getString(R.string.home_account_upload_failed));
            }
        }



    }





}
