/*
 * Backs the account profile screen. It fills the email, name and phone fields from the local user
 * store or, when no row exists, from the server, and it lets the user rename, log out or change
 * the avatar. Renaming and logout go through LoginApi and, on success, update ShareManager and
 * either the store or the account state. Avatar changes open a bottom sheet whose camera and
 * gallery choices launch external activities with request codes 1001 and 1002, and cropImage
 * launches a crop with 1003. The results of those launches arrive in the owning activity, and the
 * camera file and its URI stay in fields between calls.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.R;
import cn.norvavio.pdf.homemore.login.api.LoginApi;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.database.UserDbHelper;
import cn.norvavio.pdf.share.database.model.user.UserInfo;
import cn.norvavio.pdf.share.network.http.NetworkResponse;
import cn.norvavio.pdf.share.user.UserInfoParser;
import cn.norvavio.pdf.share.user.UserInfoStore;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.CustomDialog;
import cn.norvavio.pdf.share.ui.dialog.OnInputConfirmListener;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.view.PortraitBottomDialog;
import cn.norvavio.pdf.share.util.AvatarLoader;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserInfoModel extends BaseViewModel<BaseActivity> {
    /**
     * Setting an ObservableField notifies any views bound to it; these are filled by
     * fetchUserInfo, and userName is also updated by a successful rename.
     */
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> phoneNumber = new ObservableField<>();
    /**
     * Created in onChangeAvatarClick and dismissed by takePhoto and pickFromGallery, so those two
     * must not run before it exists.
     */
    private PortraitBottomDialog portraitDialog;
    /**
     * Set by takePhoto and kept after the camera is launched, since the camera writes the photo to
     * headUri after this object's call has returned.
     */
    private File headFile;
    private Uri headUri;

    public UserInfoModel(BaseActivity activity) {
        super(activity);
    }

    /**
     * Loads the profile into the fields and the avatar view, then has ARouter inject any annotated
     * fields of this object.
     */
    public void bindUserInfo(String token, ImageView avatar) {
        fetchUserInfo(token, avatar);

        ARouter.getInstance().inject(this);
    }

    public void showRenameDialog(View view) {
        final Context context = view.getContext();

        CustomDialog
                .create(context, context.getResources().getString(R.string.public_rename))
                .builder()
                .setInputText(userName.get(), true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)}) //限制输入字符长度为30
                .setShowKeyboard(true)
                .setPositiveButton(context.getString(android.R.string.ok), new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialogInterface, int which, TextInputLayout layout, CharSequence input) {
                        // Nothing is sent when the input is empty or equals the current name, so
                        // an unchanged name makes no request.
                        if (!TextUtils.isEmpty(input) && !input.toString().equals(userName.get())) {
                            Analytics.sendEvent("Center", "profile", R.string.als_homepage_rename);
                            getActivity().showLoadProgress(false);
                            LoginApi.rename(ShareManager.getInstance().getToken(), input.toString(), (networkResponse) -> {
                                // A null response is the only failure that shows a toast; a body
                                // that does not parse to a UserInfo leaves the name and store
                                // unchanged with no message. The progress shown before the call is
                                // dismissed in either case.
                                if (networkResponse != null) {
                                    UserInfo userInfo = UserInfoParser.parse(networkResponse.getBody());
                                    if (userInfo != null) {
                                        // The name saved is the one the server returned, not the
                                        // typed input, and it is written to the field, to
                                        // ShareManager and to the store.
                                        userName.set(userInfo.getUserName());
                                        ShareManager.getInstance().setUserName(userInfo.getUserName());
                                        UserInfoStore.getInstance().updateUserInfo(userInfo, null);
                                    }
                                } else {
                                    ToastUtil.show(
                                            OfficeApp.getInstance(),
                                            OfficeApp.getInstance().getResources().getString(R.string.pdf_bookmark_rename_failed)
                                    );
                                }
                                getActivity().dismissLoadProgress();
                            });
                        }
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener((DialogInterface.OnDismissListener) (dialogInterface) -> {
                    dialogInterface.dismiss();
                })
                .show();
    }

    public void onLogoutClick(View v) {
        showLogoutDialog();
    }

    /**
     * Not cancelable, so the dialog closes only through a button; cancel does nothing and confirm
     * logs out with the current token.
     */
    private void showLogoutDialog() {
        CustomDialog
                .create(getActivity(), null, getActivity().getResources().getString(R.string.home_account_user_dialog_title), 0)
                .builder()
                .setCancelable(false)
                .setButtonTextColor(-2, R.color.public_alert_disenable_color)
                .setNegativeButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_cancel), (dialog, id) -> {})
                .setPositiveButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String token = ShareManager.getInstance().getToken();
                        logout(token);
                    }
                })
                .show();
    }

    public void onChangeAvatarClick(View v) {
        Analytics.sendEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo);

        portraitDialog = new PortraitBottomDialog();
        portraitDialog.setOnPortraitActionListener(new PortraitBottomDialog.OnPortraitActionListener() {
            @Override
            public void onCameraClick() {
                // Runtime permissions exist only from Android M; older versions skip the check and
                // go straight to the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // True when camera or storage write is not granted; both are then requested
                    // under code 10001 and this tap does not open the camera.
                    if (checkCameraPermission()) {
                        // has no permission, so request all permissions
                        requestCameraPermission(10001);
                        return;
                    }
                }
                takePhoto();
            }

            @Override
            public void onGalleryClick() {
                // The gallery path checks no permission.
                pickFromGallery();
            }
        });
        portraitDialog.show(getActivity().getSupportFragmentManager(), PortraitBottomDialog.class.getSimpleName());
    }

    /**
     * Reads the row for the current ShareManager user id first. Only when the store returns null
     * does it ask the server with the given token, insert the result, and fill the fields from the
     * row the insert callback hands back. Only LoginApi's success callback is handled here, so the
     * fields stay as they were when the server fetch does not succeed.
     */
    private void fetchUserInfo(String token, ImageView avatar) {
        String userId = ShareManager.getInstance().getUserId();

        // 查询数据库
        UserInfoStore.getInstance().queryUserInfo(new UserDbHelper.Callback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                if (userInfo != null) {
                    email.set(userInfo.getEmail());
                    userName.set(userInfo.getUserName());
                    phoneNumber.set(userInfo.getPhoneNumber());

                    AvatarLoader.load(getActivity(), userInfo.getAvatarUrl(), avatar, AvatarLoader.getDefaultOptions());
                } else {
                    LoginApi.getUserInfo(token, new LoginApi.LoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            UserInfoStore.getInstance().insertUserInfo(userInfo, new UserDbHelper.Callback<UserInfo>() {
                                @Override
                                public void onResult(UserInfo userInfo) {
                                    if (userInfo != null) {
                                        email.set(userInfo.getEmail());
                                        userName.set(userInfo.getUserName());
                                        phoneNumber.set(userInfo.getPhoneNumber());

                                        AvatarLoader.load(getActivity(), userInfo.getAvatarUrl(), avatar, AvatarLoader.getDefaultOptions());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }, userId);
    }

    /**
     * Progress is dismissed in the success callback, which clears the account, removes the stored
     * cloud group value, shows a toast and finishes the activity with result code 10086.
     */
    private void logout(String token) {
        getActivity().showLoadProgress(false);

        Analytics.sendEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_login_out);

        LoginApi.logout(token, new LoginApi.LogoutCallback() {
            @Override
            public void onLogoutSuccess(NetworkResponse response) {
                final ShareManager shareManager = ShareManager.getInstance();

                getActivity().dismissLoadProgress();
                shareManager.clearAccount();

                shareManager.removeValue("wps_cloud_group_info_value");

                ToastUtil.show(getActivity(),
                        getActivity().getResources().getString(R.string.home_account_user_logout_success));

                getActivity().setResult(10086);
                getActivity().finish();
            }
        });
    }

    /**
     * Dismisses the bottom sheet and starts the picker built by createGalleryIntent with request
     * code 1002.
     */
    public void pickFromGallery() {
        portraitDialog.dismiss();
        Analytics.sendEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_gallery);

        getActivity().startActivityForResult(createGalleryIntent(), 1002);
    }

    /**
     * Builds an ACTION_PICK for external images. When exactly two activities can handle it, the
     * first one whose package name contains "gallery" becomes the explicit target and the intent
     * is wrapped in a chooser. With one, three or more handlers, or with no such package, the
     * plain pick intent is returned. For example, two handlers, one of them a gallery package,
     * yield a chooser around an intent aimed at that gallery.
     */
    private Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities.size() == 2) {
            for (ResolveInfo info : activities) {
                if (info.activityInfo.packageName.contains("gallery")) {
                    intent.setComponent(new ComponentName(
                            info.activityInfo.packageName, info.activityInfo.name));
                    intent = Intent.createChooser(intent, null);
                    break;
                }
            }
        }

        return intent;
    }

    /**
     * Dismisses the bottom sheet, recreates an empty head.jpg in the public DCIM folder and
     * launches the camera with request code 1001, telling it to write to headUri.
     */
    public void takePhoto() {
        portraitDialog.dismiss();
        Analytics.sendEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_camera);

        // 下面这句指定调用相机拍照后的照片存储的路径
        File sdRoot = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 设置拍照存储图片的格式(注意这里的照片格式是.jpg,也可以设置为.png)
        headFile = new File(sdRoot, "head.jpg");
        // Deleting and recreating leaves an empty file for the camera to fill; an IOException is
        // only printed and the camera is still launched.
        try {
            if (headFile.exists()) {
                headFile.delete();
            }
            headFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent;
        // From Android N a file URI cannot be handed to another app, so the file is exposed
        // through the FileProvider authority with read permission granted; older versions pass the
        // file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            headUri = FileProvider.getUriForFile(getActivity(),
                    "cn.norvavio.pdf.fileProvider", headFile);
        } else {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            headUri = Uri.fromFile(headFile);
        }

        // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headUri);
        getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * Launches the system crop activity on uri with request code 1003, writing a square result to
     * cutcamera.png in DCIM through a file URI. A null uri leaves the intent without data. An
     * IOException while creating the output file is printed and no crop is started.
     */
    public void cropImage(Uri uri) {
        try {
            // 开始裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");

            File sdRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File outputImage = new File(sdRoot, "cutcamera.png");
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            Uri cropUri = Uri.fromFile(outputImage);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }

            // The read and write grants let the crop app read the source image and write the
            // output file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra("crop", true);
            // 宽高比1：1
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 输出图片的宽高均为250
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", true);

            //设置为不返回数据
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            //设置输出的格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            getActivity().startActivityForResult(intent, 1003);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断权限集合
     */
    public boolean checkCameraPermission() {
        // Returns true when a permission is missing, that is when camera or external storage write
        // is not granted; it returns false only when both are granted.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求所需权限
     */
    public void requestCameraPermission(int code) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, code);
    }

}
