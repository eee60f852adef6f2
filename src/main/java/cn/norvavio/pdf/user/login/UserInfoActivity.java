/*
 * Shows the signed-in user's profile through a UserInfoModel bound to the layout, and handles
 * changing the avatar. Camera and gallery results go to the model for cropping. The cropped file
 * is shown at once, announced by local broadcast and uploaded on a background AsyncTask. The
 * upload fetches a token, sends the file to S3, asks the account service to use the stored key as
 * the avatar, then refreshes the cached user info and notifies listeners. The toolbar's right
 * button opens the clear-user screen.
 */
package cn.norvavio.pdf.user.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.login.account.UserLoginManager;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.net.cloud3.AsyncTaskHelper;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.s3upload.S3Config;
import cn.norvavio.pdf.share.s3upload.S3Uploader;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.sharing.util.FileUris;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.user2.UserInfo;
import cn.norvavio.pdf.share.user2.UserInfoNotifier;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.UriPathUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.BaseUserInfoBinding;
import cn.norvavio.pdf.user.modelview.UserInfoModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.Response;

import java.io.File;

import org.json.JSONException;

@Route(path = "/user/login/UserInfoActivity")
public class UserInfoActivity extends BaseActivity {

    /**
     * Assigned in initData; initView and the crop-result branch of onActivityResult dereference
     * it.
     */
    private BaseUserInfoBinding binding;
    /**
     * Created in initView. Permission and activity results call takePhoto and cropImage on it, so
     * they depend on initView having run.
     */
    private UserInfoModel model;

    /**
     * Logs the tap with Firebase before navigating by route path to ClearUserActivity.
     */
    private void openClearUser() {
        FirebaseTracker.logEventResource("Center", "profile", R.string.als_homepage_delete);
        ARouter.getInstance().build("/login/ClearUserActivity").navigation();
    }

    /**
     * Blocking GET of {base}/api/user/{sid}/avatar/uptoken with URL-signed headers. execute() runs
     * on the calling thread, and this is called only from uploadAvatar inside the task's
     * doInBackground.
     */
    private String fetchUploadToken(String sid) {
        String url = String.format("%s%s%s", "https://account.service.example/api/user/", sid, "/avatar/uptoken");
        HttpRequestBuilder requestBuilder = HttpClientManager.newGetBuilder();
        requestBuilder.url(url);
        ApiRequestImpl apiRequest = (ApiRequestImpl) requestBuilder;
        apiRequest.setHeaders(CloudApiConfig.buildSignedHeaders(url, null));

        return apiRequest.build().execute();
    }


    @Override
    protected void initView() {
        // Reads binding, which initData assigns, so this relies on initData running first. The
        // session id from AccountPrefs drives the model's loading of profile data into the avatar
        // view.
        model = new UserInfoModel(this);
        binding.setUserInfo(model);
        String sid = AccountPrefs.getInstance().getWpsSid();
        model.showUserInfo(sid, binding.avatar);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info_layout);
        binding.toolbar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.toolbar.setTitle(R.string.home_account_user_info_personal_information);
        binding.toolbar.setRightButtonText(getString(R.string.home_account_user_info_delete_account));
        binding.toolbar.setOnRightButtonTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClearUser();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code moves a picture to the next step. 1001 reads the fixed DCIM file
        // head.jpg, and 1002 resolves the picked content URI to a file path; both pass a file URI
        // to model.cropImage. 1003 takes the cropped cutcamera.png. An IllegalArgumentException
        // from these steps becomes a toast instead of a crash.
        switch (requestCode) {
            case 1001:
                try {
                    if (resultCode == RESULT_OK) {
                        File takePhoto = new File(Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "head.jpg");
                        Uri uri = FileUris.getUri(takePhoto, null);
                        model.cropImage(uri);
                    }

                } catch (IllegalArgumentException e) {
                    ToastUtil.showShort(UserInfoActivity.this, "image file is not exist!");
                }
                break;
            case 1002:
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        String path = UriPathUtils.getPath(this, uri);
                        // A URI that resolves to a null or empty path is skipped silently, so
                        // nothing is cropped.
                        if (!TextUtils.isEmpty(path)) {
                            File photo = new File(path);
                            Uri pathUri = FileUris.getUri(photo, null);
                            model.cropImage(pathUri);
                        }
                    }

                } catch (IllegalArgumentException e) {
                    ToastUtil.showShort(UserInfoActivity.this, "image file is not exist!");
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    try {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cutcamera.png");
                        // No-cache options make the view reload the file, because the path
                        // cutcamera.png is the same for every crop.
                        ImageLoader.loadFile(this, file, binding.avatar, ImageLoader.getNoCacheOptions());

                        // Listeners on this local action receive the new file path under icon_path
                        // before the upload has finished.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                        Intent intent = new Intent("com.pdf.wps.local_broadcast");
                        intent.putExtra("icon_path", file.getPath());
                        localBroadcastManager.sendBroadcast(intent);

                        // The account email becomes userId, and later the path segment of both
                        // avatar URLs.
                        String userId = AccountPrefs.getInstance().getAccountEmail();
                        UploadAvatarTask task = new UploadAvatarTask(userId, file);
                        AsyncTaskHelper.execute(task, new Void[0]);
                    } catch (IllegalArgumentException e) {
                        ToastUtil.showShort(UserInfoActivity.this, "image file is not exist!");
                    }
                    // This break sits inside the RESULT_OK branch. Any other result code falls
                    // through to default, which does nothing.
                    break;
                }
            default:

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10001) {
            // takePhoto runs only when grantResults[0] and grantResults[1] are both granted.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                model.takePhoto();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning from the camera, gallery or crop screens counts
        // as another page open.
        StatisticsReporter.getInstance().reportPageOpen(this, 22370);
    }

    /**
     * Runs off the main thread. It returns true only when the token is non-empty, the S3 upload
     * gives a successful response and the service answers result "ok". Every other path, including
     * a JSON parse error, returns false, which the task turns into a failure toast.
     */
    private boolean uploadAvatar(String account, File avatar) {
        try {
            String value = fetchUploadToken(account);
            if (TextUtils.isEmpty(value)) {
                return false;
            }

            // The token response becomes S3Config, whose key is later passed to requestAvatarCrop
            // to name the uploaded object.
            S3Config s3Config = S3Config.fromJsonObject(value);

            // upload file to S3
            final Response response = new S3Uploader().upload(s3Config, avatar, null);
            if (response == null || !response.isSuccessful()) {
                return false;
            }

            // set the uploaded file as the avatar
            String rspValue = requestAvatarCrop(account, s3Config.key);
            JsonObject jsonObject = new JsonParser().parse(rspValue).getAsJsonObject();
            if (jsonObject.get("result").getAsString().equals("ok")) {

                // Once the service accepts the avatar, fresh user info is fetched by session id,
                // so the stored header URL comes from the server's pic value. The upsert result is
                // ignored.
                UserInfoItem item = UserInfoManager.getInstance().fetchUserInfo(AccountPrefs.getInstance().getWpsSid());

                AccountPrefs.getInstance().setHeaderUrl(item.getPic());
                UserInfoManager.getInstance().upsertUser(item, new AsyncLoader.ResultCallback<UserInfoItem>() {
                    @Override
                    public void onResult(UserInfoItem userInfoItem) {

                    }
                });

                // The logged-in UserInfo takes the new icon URL and is pushed to UserInfoNotifier
                // listeners.
                UserInfo userInfo = UserLoginManager.getInstance().getUser();
                userInfo.setUserIcon(AccountPrefs.getInstance().getHeaderUrl());
                UserInfoNotifier.getInstance().notifyUserInfoChanged(userInfo);

                return true;
            }
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Blocking POST to {base}/api/user/{sid}/avatar asking the service to use the object at key as
     * the avatar, cropped to a 250 by 250 box at origin (0,0). The same JSON string is given to
     * buildSignedHeaders and set as the body.
     */
    private String requestAvatarCrop(String sid, String key) {
        final String url = String.format("%s%s%s", "https://account.service.example/api/user/", sid, "/avatar");
        final JsonObject params = new JsonObject();
        params.addProperty("userid", sid);
        params.addProperty("height", 250);
        params.addProperty("width", 250);
        params.addProperty("x", 0);
        params.addProperty("y", 0);
        params.addProperty("key", key);

        HttpRequestBuilder requestBuilder = HttpClientManager.newFormBuilder();
        requestBuilder.url(url);
        ApiRequestImpl apiBuilder = (ApiRequestImpl) requestBuilder;
        apiBuilder.setHeaders(CloudApiConfig.buildSignedHeaders(url, params.toString()));
        apiBuilder.setMediaType(HttpClientManager.JSON_MEDIA_TYPE);

        apiBuilder.setBody(params.toString());
        return apiBuilder.build().execute();
    }

    /**
     * Non-static inner task, so it holds the activity and can call its private uploadAvatar off
     * the main thread.
     */
    class UploadAvatarTask extends AsyncTask<Void, Void, Boolean> {

        private String userId;
        private File avatarFile;

        public UploadAvatarTask(String userId, File avatarFile) {
            this.userId = userId;
            this.avatarFile = avatarFile;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return uploadAvatar(userId, avatarFile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so loading is shown before any
            // network call starts.
            showLoading(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            fixScreenOrientation();
            // Only failure is reported, because on success the avatar view already shows the
            // cropped file.
            if (!result) {
                ToastUtil.showShort(UserInfoActivity.this, getResources().getString(R.string.home_account_upload_failed));
            }
        }

    }

}
