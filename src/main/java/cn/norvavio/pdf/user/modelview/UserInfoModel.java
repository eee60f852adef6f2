/*
 * Backs the user profile screen as a data-binding view model. It fills the bound account, nickname
 * and user id fields from the local user store, or from the remote user API when nothing is
 * stored, and loads the avatar into the given ImageView. Avatar changes go through a bottom dialog
 * that opens either an image picker or, after a camera permission request, the camera. Both start
 * activities for result with request codes 1001 and 1002, and cropImage uses 1003, so results
 * arrive in the hosting activity's onActivityResult. Renaming and logout run through alert dialogs
 * that check the network first, call remote services, and only then update preferences, the user
 * store and listeners.
 */
package cn.norvavio.pdf.user.modelview;

import android.Manifest;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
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
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.account.UserLoginManager;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionHelper;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.activity.PermissionsActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.dialog.InputClickListener;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.view.PortraitBottomDialog;
import cn.norvavio.pdf.share.user.UserInfoConverter;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.user2.UserInfo;
import cn.norvavio.pdf.share.user2.UserInfoNotifier;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.TextValidator;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.api.UserApi;
import cn.norvavio.pdf.user.login.UserInfoActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

/**
 * Typed on BaseActivity so that getActivity() serves the shared calls, while the constructor takes
 * the narrower UserInfoActivity so the permission flow can reach it through activityRef.
 */
public class UserInfoModel extends BaseViewModel<BaseActivity> {

    /**
     * Set only from a non-null UserInfoItem in loadUserInfo; nickName is also replaced after a
     * successful rename, and the rename dialog prefills from it and compares against it.
     */
    public ObservableField<String> account = new ObservableField<>();
    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();

    /**
     * Created anew on each successful showAvatarDialog call; the gallery, camera and
     * permission-denied paths dismiss it, so it must be non-null before any of them runs.
     */
    private PortraitBottomDialog portraitDialog;

    /**
     * Written by takePhoto on every run; photoUri is the same location the camera app is told to
     * write to.
     */
    private File photoFile;
    private Uri photoUri;
    /**
     * Points at the same activity passed to super and is read only by requestPermissions; once the
     * reference is cleared, get() returns null.
     */
    private SoftReference<UserInfoActivity> activityRef;

    public UserInfoModel(UserInfoActivity activity) {
        super(activity);
        activityRef = new SoftReference<>(activity);
    }

    @SuppressLint("WrongConstant")
    private Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> result = pm.queryIntentActivities(intent, 0);
        if (result.size() == 2) {
            for (ResolveInfo info : result) {
                if (info.activityInfo.packageName.contains("gallery")) {
                    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    return Intent.createChooser(intent, null);
                }
            }
        }
        return intent;
    }

    /**
     * On grant the camera opens at once, while a denial or a permanent denial only closes the
     * avatar dialog and shows no message.
     */
    private void requestCameraPermission() {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                takePhoto();
            }

            @Override
            public void onDenied() {
                portraitDialog.dismiss();
            }

            @Override
            public void onDeniedForever() {
                portraitDialog.dismiss();
            }
        });
    }

    /**
     * Closes the avatar dialog, logs the event, prepares DCIM/head.jpg as an empty file and
     * launches the camera with that file as its output under request code 1001.
     */
    public void takePhoto() {
        portraitDialog.dismiss();
        FirebaseTracker.logEventResource("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_camera);
        Intent intent;
        File photoParentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photoFile = new File(photoParentDir, "head.jpg");
        try {
            // Deleting and re-creating the file gives the camera an empty target each time; an
            // IOException is only printed, and the intent is sent anyway.
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".fileProvider", photoFile);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                photoUri);
        getActivity().startActivityForResult(intent,
                1001);
    }

    /**
     * Closes the avatar dialog, logs the event and opens the picker from getPickImageIntent under
     * request code 1002.
     */
    public void pickPhotoFromGallery() {
        portraitDialog.dismiss();
        FirebaseTracker.logEventResource("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_gallery);
        Intent pickIntent = getPickImageIntent();
        getActivity().startActivityForResult(pickIntent,
                1002);
    }

    /**
     * Shows a non-cancelable confirmation. Cancel does nothing beyond dismissing the dialog.
     * Confirm goes on to logout only when the network check passes; otherwise the dialog is
     * dismissed and nothing else happens.
     */
    private void showLogoutDialog(View view) {
        AlertDialogHelper.createWithOptions(getActivity(), null,
                getActivity().getResources().getString(R.string.home_account_user_dialog_title), 0).getBuilder().setCancelable(false)
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.public_alert_disenable_color)
                .setNegativeButton(getActivity()
                        .getResources().getString(R.string.home_account_user_dialog_button_cancel),
                        (dialogInterface, i) -> {
                        })
                .setPositiveButton(getActivity()
                        .getResources().getString(R.string.home_account_user_dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
                            dialog.dismiss();
                            return;
                        }
                        // The stored session id is the value that logout sends to checkSession.
                        String cookie = AccountPrefs.getInstance().getWpsSid();
                        logout(cookie);
                    }
                })
                .show();
    }

    /**
     * Shows loading, then validates the session remotely before touching local data. Only on
     * success are the account prefs, the member cache and the stored cloud group info cleared, a
     * toast shown and the activity finished. On failure only fixScreenOrientation runs, and every
     * piece of local account data stays in place.
     */
    private void logout(String cookie) {
        getActivity().showLoading(false);
        FirebaseTracker.logEventResource("Center", "profile", R.string.als_wps_pdf_user_login_profile_login_out);
        LoginUtils.checkSession(cookie, new LoginUtils.SessionCallback() {
            @Override
            public void onSuccess(String session) {
                AccountPrefs accountPrefs = AccountPrefs.getInstance();
                getActivity().fixScreenOrientation();
                // clear account data
                accountPrefs.clearAccountInfo();
                MemberUtils.clearMemberCache();
                // Removed by literal key name, so the string must match the key used wherever this
                // value is written.
                accountPrefs.remove("wps_cloud_group_info_value");

                ToastUtil.showShort(getActivity(),
                        getActivity().getResources().getString(R.string.home_account_user_logout_success));

                getActivity().finish();
            }

            @Override
            public void onFailure() {
                getActivity().fixScreenOrientation();
            }
        });
    }

    /**
     * Copies the new nickname into the current logged-in UserInfo, persists it through
     * UserLoginManager and notifies listeners. A current user must exist, since setNickName is
     * called on the result without a check.
     */
    private void updateNickName(String newNickName) {
        UserInfo user = LoginUtils.getCurrentUser();
        user.setNickName(newNickName);
        UserLoginManager.getInstance().saveUser(user);
        UserInfoNotifier.getInstance().notifyUserInfoChanged(user);
    }

    /**
     * With no network it returns before logging or building anything, so portraitDialog keeps its
     * previous value, which is null on first use. Otherwise a new dialog is created each time and
     * shown under the class's simple name as its fragment tag.
     */
    public void showAvatarDialog(View avatar) {
        if (!NetworkUtil.checkNetworkAvailable(avatar.getContext(), true)) {
            return;
        }
        FirebaseTracker.logEventResource("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo);
        portraitDialog = new PortraitBottomDialog();
        portraitDialog.setActionListener(new PortraitBottomDialog.ShareActionListener() {

            @Override
            public void onDirClicked() {
                pickPhotoFromGallery();
            }

            @Override
            public void onCameraClicked() {
                requestCameraPermission();
            }
        });
        portraitDialog.show(getActivity().getSupportFragmentManager(), PortraitBottomDialog.class.getSimpleName());
    }

    /**
     * ARouter injection runs right after the asynchronous load starts, not after it finishes, so
     * the load's callbacks may run later.
     */
    public void showUserInfo(String account, ImageView avatarImg) {
        loadUserInfo(account, avatarImg);
        ARouter.getInstance().inject(this);
    }

    public void onLogoutClick(View v) {
        showLogoutDialog(v);
    }


    /**
     * Looks up the user stored under the id from AccountPrefs. A hit fills the three bound fields
     * and loads the picture with center-crop options. A miss fetches the user from UserApi by the
     * given account, saves it and fills the fields from the saved result; if that result is null,
     * nothing is shown. The account parameter is used only in this remote fallback.
     */
    private void loadUserInfo(String account, ImageView avatarImg) {
        String currentUserId = AccountPrefs.getInstance().getUserId();
        UserInfoManager.getInstance().queryUser(new AsyncLoader.ResultCallback<UserInfoItem>() {
            @Override
            public void onResult(UserInfoItem userInfoItem) {
                if (userInfoItem != null) {
                    // UserInfoModel.this is needed because the account parameter shadows the field
                    // of the same name.
                    UserInfoModel.this.account.set(userInfoItem.getAccount());
                    UserInfoModel.this.nickName.set(userInfoItem.getNickName());
                    UserInfoModel.this.userId.set(userInfoItem.getUserid());

                    ImageLoader.loadImageWithOptions(getActivity(), userInfoItem.getPic(), avatarImg, ImageLoader.getCenterCropOptions());

                } else {
                    UserApi.getUserInfo(account, new UserApi.UserInfoCallback() {
                        @Override
                        public void onUserInfo(UserInfoItem user) {
                            // The fields are filled from what the save hands back rather than from
                            // the fetched object, so the screen shows the stored copy.
                            UserInfoManager.getInstance().saveUser(user, new AsyncLoader.ResultCallback<UserInfoItem>() {
                                @Override
                                public void onResult(UserInfoItem userInfoItem) {
                                    if (userInfoItem != null) {
                                        UserInfoModel.this.account.set(userInfoItem.getAccount());
                                        UserInfoModel.this.nickName.set(userInfoItem.getNickName());
                                        UserInfoModel.this.userId.set(userInfoItem.getUserid());
                                        ImageLoader.loadImageWithOptions(getActivity(), userInfoItem.getPic(), avatarImg, ImageLoader.getCenterCropOptions());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }, currentUserId);
    }

    /**
     * Opens an input dialog prefilled with the current nickname and capped at 30 characters. On
     * confirm, a missing network dismisses the dialog, and an empty or unchanged name does
     * nothing. A name that TextValidator rejects shows the rename-failed toast and keeps the
     * dialog state. Any other name is sent with the session id. For example, confirming "Alice"
     * while nickName holds "Alice" sends no request.
     */
    public void showRenameDialog(View view) {
        Context context = view.getContext();
        AlertDialogHelper.create(context, context.getResources().getString(R.string.public_rename))
                .getBuilder().setInputText(nickName.get(), true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)})
                .setInputPositiveButton(context.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence result) {
                        if (!NetworkUtil.checkNetworkAvailable(view.getContext(), true)) {
                            dialog.dismiss();
                            return;
                        }
                        if (!TextUtils.isEmpty(result) && !result.toString().equals(nickName.get())) {
                            if (TextValidator.containsIllegalFileChars(result.toString())) {
                                ToastUtil.showShort(BaseApplication.getInstance(),
                                        BaseApplication.getInstance().getResources().getString(R.string.user_rename_failed));
                                return;
                            }
                            FirebaseTracker.logEventResource("Center", "profile", R.string.als_homepage_rename);
                            getActivity().showLoading(false);
                            UserApi.updateNickname(AccountPrefs.getInstance().getWpsSid(), result.toString(),
                                    new UserApi.UpdateCallback() {
                                        @Override
                                        public void onSuccess(String user) {
                                            // The reply is JSON that is parsed into the
                                            // share.user.UserInfo model and converted to a
                                            // UserInfoItem. The name taken from that item, not the
                                            // typed text, is written to the bound field, account
                                            // prefs, the login user and the local store. A
                                            // non-null reply that converts to null changes nothing
                                            // and shows no toast.
                                            if (user != null) {
                                                cn.norvavio.pdf.share.user.UserInfo userResult = GsonUtils.fromJson(user, cn.norvavio.pdf.share.user.UserInfo.class);
                                                UserInfoItem info = UserInfoConverter.convert(userResult);
                                                if (info != null) {
                                                    nickName.set(info.getNickName());
                                                    AccountPrefs.getInstance().setAccountName(info.getNickName());
                                                    updateNickName(info.getNickName());
                                                    // The null callback means the upsert result is not
                                                    // awaited.
                                                    UserInfoManager.getInstance().upsertUser(info, null);
                                                }
                                            } else {
                                                ToastUtil.showShort(BaseApplication.getInstance(),
                                                        BaseApplication.getInstance().getResources().getString(R.string.user_rename_failed));
                                            }
                                            // Runs on both the parsed-reply and the null-reply
                                            // branches, after any update or toast.
                                            getActivity().fixScreenOrientation();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Every failure is reported with the no-network
                                            // message, whatever its cause.
                                            ToastUtil.showShort(getActivity(),
                                                    getActivity().getResources().getString(R.string.public_upload_no_net));
                                            getActivity().fixScreenOrientation();
                                        }
                                    });
                        }
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setDismissCallback((DialogInterface.OnCancelListener) DialogInterface::dismiss)
                .show();
    }

    /**
     * Requests only the CAMERA permission, with an empty title and message, through a helper built
     * on each call. activityRef.get() is read twice, once for the activity that runs the request
     * and once for the builder. The first read is dereferenced directly, so it must not be null.
     */
    public void requestPermissions(PermissionCallback callback) {
        // The model was built with a UserInfoActivity, so the soft reference holds that type; this
        // code relies on it still being reachable when the user taps the camera.
        PermissionsActivity activity = activityRef.get();
        PermissionHelper.Builder builer = new PermissionHelper.Builder();
        builer.withPermissions(new String[]{Manifest.permission.CAMERA});
        builer.setTitle("");
        builer.setMessage("");
        activity.requestPermissions(builer.build(activityRef.get()), callback);
    }

    /**
     * Recreates DCIM/cutcamera.png as an empty file and starts the crop action under request code
     * 1003, with the given image as input and that file as output. It asks for a 1:1 crop scaled
     * to 250 x 250, JPEG output, no face detection and no inline bitmap, since return-data is
     * false. With a null uri the intent carries no input data.
     */
    public void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File head = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cutcamera.png");
            if (head.exists()) {
                head.delete();
            }
            head.createNewFile();
            Uri headImg = Uri.fromFile(head);
            if (null != uri) {
                // set input file
                intent.setDataAndType(uri, "image/*");
            }

            if (null != headImg) {
                //set output file
                intent.putExtra(MediaStore.EXTRA_OUTPUT, headImg);
            }
            // Both grant flags let the crop activity read the input Uri and write the output file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);

            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            getActivity().startActivityForResult(intent, 1003);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
