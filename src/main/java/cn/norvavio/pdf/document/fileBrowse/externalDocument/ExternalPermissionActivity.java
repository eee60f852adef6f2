/*
 * Obtains persistent write access to an external storage root through the system document tree
 * picker. initData first asks ExternalStorageUtil for an already-persisted root URI and finishes
 * at once if that root is writable. Otherwise it shows PermissionDialog, in access form when there
 * is no URI and in retry form when the URI cannot be written. Confirming the dialog opens the
 * picker with request code 1000, and onActivityResult validates the chosen tree, persists its
 * permission and saves its URI and name before finishing.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.provider.DocumentFile;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.crashlytics.android.Crashlytics;

@Route(path = "/document/external/permissionActivity")
public class ExternalPermissionActivity extends BaseActivity {

    /**
     * Below API 21 nothing is launched, since ACTION_OPEN_DOCUMENT_TREE exists only from API 21.
     */
    public static void start(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ARouter.getInstance()
                    .build("/document/external/permissionActivity")
                    .navigation(context);
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * True selects the retry wording used after an unwritable or unnamed grant; false selects the
     * first-time access wording.
     */
    private void showPermissionDialog(boolean hasShown) {
        if (hasShown) {
            showRetryDialog(this, dialogListener);
        } else {
            showAccessDialog(this, dialogListener);
        }
    }

    @Override
    protected void initData() {
        Uri uri = ExternalStorageUtil.persistRootPermission(getApplicationContext());
        if (uri == null) {
            showPermissionDialog(false);
        } else if (!ExternalStorageUtil.canWriteToRoot(getBaseContext(), uri)) {
            showPermissionDialog(true);
        } else {
            finish();
        }
    }

    /**
     * The listener is created together with the activity instance, so it already exists when
     * initData shows a dialog. A negative answer finishes without any grant.
     */
    private PermissionDialog.PermissionDialogListener dialogListener = new PermissionDialog.PermissionDialogListener() {
        @Override
        public void onPositive(View v) {
            // Some devices have no handler for the tree picker; the device details are logged and
            // the activity finishes.
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // Request code 1000 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1000);
            } catch (ActivityNotFoundException e) {
                Crashlytics.log("SDKVersion: " + DeviceUtil.getSdkVersion()
                        + "SystemVersion: " + DeviceUtil.getReleaseVersion()
                        + "PhoneModel: " + DeviceUtil.getModel()
                        + "PhoneBrand: " + DeviceUtil.getBrand());
                finish();
            }
        }

        @Override
        public void onNegative(View v) {
            finish();
        }
    };

    @TargetApi(21)
    public void showAccessDialog(Activity activity, PermissionDialog.PermissionDialogListener listener) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setListener(listener);
        dialog.setTitleText(R.string.home_mobile_external_access_tip);
        dialog.setConfirmText(R.string.home_mobile_external_access_confirm);
        dialog.show();
    }

    @TargetApi(21)
    public void showRetryDialog(Activity activity, PermissionDialog.PermissionDialogListener listener) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setListener(listener);
        dialog.setTitleText(R.string.home_mobile_external_access_retry_tip_title);
        dialog.setContentText(R.string.home_mobile_external_access_retry_tip_content);
        dialog.setConfirmText(R.string.home_mobile_external_access_retry_confirm);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri treeUri = data.getData();
                // An unwritable tree reopens the retry dialog and returns before finish, so the
                // activity stays up for another pick.
                if (!ExternalStorageUtil.canWriteToRoot(getBaseContext(), treeUri)) {
                    showPermissionDialog(true);
                    return;
                }

                // Only the read and write grant bits are kept from the result flags, because
                // takePersistableUriPermission accepts only those modes. For example, flags
                // carrying read, write and the persistable bit become read|write.
                int takeFlags = data.getFlags();
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                grantUriPermission(getPackageName(), treeUri,
                                      takeFlags);
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                // A directory with no name is treated as a failed pick and shows the
                // retry dialog.
                DocumentFile pickedDir = DocumentFile.fromTreeUri(getApplicationContext(), treeUri);
                if (pickedDir.getName() == null) {
                    showPermissionDialog(true);
                    return;
                } else {
                    // The saved root is the tree URI string together with its display name.
                    String filePath = pickedDir.getUri().toString();
                    ExternalStorageUtil.saveRootUri(getApplicationContext(), filePath, pickedDir.getName());
                }

            } else {
                // A cancelled pick, or any result below Lollipop, only shows this toast before
                // finishing.
                ToastUtil.showShort(this, getString(R.string.home_mobile_external_access_back_press));
            }
            // Reached after a saved grant or a cancelled pick; the unwritable and unnamed cases
            // have already returned.
            finish();

        }
    }
}
