/*
 * Base activity that runs one runtime-permission request at a time and reports the outcome to a
 * PermissionCallback. requestPermissions stores the request and callback, then either reports
 * success, shows a rationale dialog, or asks the system. onRequestPermissionsResult splits the
 * answer into granted and denied lists; denied permissions lead to the rationale again or to an
 * app-settings dialog, whose return is rechecked in onActivityResult. Stored state is cleared when
 * a system result or settings recheck shows every permission granted. On API 26 with a translucent
 * or floating theme, it resets the requested orientation by reflection and drops later
 * setRequestedOrientation calls.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import app.util.AppLog;

import cn.norvavio.pdf.share.permission.AppSettingsDialog;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionHelper;
import cn.norvavio.pdf.share.stat.StatAgentWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class PermissionsActivity extends AppCompatActivity {

    /**
     * Set to this at the end of onCreate.
     */
    protected PermissionsActivity activeActivity;

    /**
     * The request in progress. openAppSettings, showRationaleDialog and the settings recheck read
     * it without a null check, so they expect it to be set.
     */
    private PermissionHelper pendingRequest;
    private PermissionCallback permissionCallback;


    /**
     * Checks through reflection whether the window theme is translucent or floating.
     * Only used on Android 8.0 (API 26).
     **/
    private boolean isWindowTranslucent() {
        // Resolves the internal Window styleable array against this activity's theme and passes it
        // to ActivityInfo's static isTranslucentOrFloating. Any reflection failure is printed and
        // leaves false; the TypedArray is recycled in finally in every case.
        boolean translucent = false;
        TypedArray typedArray = null;
        try {
            Class<?> msyleable = Class.forName("com.android.internal.R$styleable");
            Field wf = msyleable.getField("Window");
            int[] windowToken = (int[]) wf.get(null);

            typedArray = obtainStyledAttributes(windowToken);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);

            m.setAccessible(true);
            translucent = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return translucent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs only when the SDK is exactly API 26, before super.onCreate; the reset's success is
        // only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                boolean isSuccess = fixScreenOrientation();
                AppLog.debug("PermissionsActivity","onCreate fixOrientation when Oreo, result = " + isSuccess);
            }
        }
        super.onCreate(savedInstanceState);
        this.activeActivity = this;
    }

    private void openAppSettings() {
        new AppSettingsDialog.Builder(this)
                .setTitle(pendingRequest.getTitle())
                .setRationale(pendingRequest.getSettingsRationale())
                .setButtonText(pendingRequest.getSettingsButtonText())
                .build()
                .show();

        overridePendingTransition(0, 0);
    }

    private boolean hasPermissions(String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not granted; an empty array yields true.
        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    private void handleDeniedPermissions(String... perms) {
        // Receives only the denied permissions. If any of them reports no rationale, the settings
        // dialog opens; otherwise the rationale dialog is shown again.
        if (isAnyPermissionDenied(perms)) {
            openAppSettings();
        } else {
            showRationaleDialog(perms);
        }
    }


    /**
     * True as soon as one permission should show a rationale; false for an empty array.
     */
    private boolean shouldShowRationale(String... perms) {
        for (String perm : perms) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            if (shouldShowRationale) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when at least one permission has shouldShowRequestPermissionRationale false; false for
     * an empty array.
     */
    public boolean isAnyPermissionDenied(String... perms) {
        for (String perm : perms) {
            boolean shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            if (!shouldShowRational) {
                return true;
            }
        }
        return false;
    }

    public void requestPendingPermissions() {
        // No-op without a pending request. The system answer arrives in onRequestPermissionsResult
        // under the helper's request code.
        if (pendingRequest == null) {
            return;
        }
        ActivityCompat.requestPermissions(this, pendingRequest.getPermissions(), pendingRequest.getRequestCode());
    }

    public void requestPermissions(PermissionHelper request, PermissionCallback callback) {
        // Replaces any earlier pending request and callback. If everything is already held,
        // onPermissionsGranted fires at once but both fields stay stored.
        permissionCallback = callback;
        pendingRequest = request;

        String[] perms = request.getPermissions();
        if (hasPermissions(perms)) {
            callback.onPermissionsGranted();
        } else if (shouldShowRationale(perms)) {
            showRationaleDialog(perms);
        } else {
            requestPendingPermissions();
        }

    }

    private void showRationaleDialog(final String[] permissions) {
        // Not cancelable, so only the buttons close it. The positive button asks the system; the
        // negative button reports onRationaleCancelled and leaves the request pending.
        new AlertDialog.Builder(this)
                .setTitle(pendingRequest.getTitle())
                .setMessage(pendingRequest.getRationale())
                .setCancelable(false)
                .setPositiveButton(pendingRequest.getPositiveButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPendingPermissions();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (permissionCallback != null) {
                            permissionCallback.onRationaleCancelled();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Ignores results when nothing is pending or when the code belongs to another request.
        if (permissionCallback == null || pendingRequest == null || pendingRequest.getRequestCode() != requestCode) {
            return;
        }

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read by the same index as permissions. Example: A granted and B denied
        // calls onGranted([A]), then onDenied([B]), then the rationale or settings flow for B,
        // with the request still pending. An empty result array reports nothing.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }

        if (!granted.isEmpty()) {
            permissionCallback.onGranted(granted);
        }

        if (!denied.isEmpty()) {
            permissionCallback.onDenied(denied);
            handleDeniedPermissions(denied.toArray(new String[denied.size()]));
        }

        // Only a full grant ends the request; clearing both fields makes later results for this
        // code be ignored.
        if (!granted.isEmpty() && denied.isEmpty()) {
            permissionCallback.onPermissionsGranted();
            permissionCallback = null;
            pendingRequest = null;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Uses the same API 26 translucent check as onCreate; the call is logged and dropped
        // instead of reaching the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                AppLog.debug("PermissionsActivity", "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AppSettingsDialog's request code is the one handled here for the app-settings round-trip;
        // other codes are ignored.
        if (requestCode != AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            return;
        }

        if (permissionCallback != null) {
            // Result code 2 reports onSettingsDenied and keeps the request pending. Any other code
            // rechecks, and a renewed requestPermissions can show the rationale or settings dialog
            // again.
            if (resultCode == 2) {
                permissionCallback.onSettingsDenied();
            } else { //Don't Care about settings activity result, just ask if we have the permissions (manually granted)
                if (hasPermissions(pendingRequest.getPermissions())) {
                    permissionCallback.onPermissionsGranted();
                    pendingRequest = null;
                    permissionCallback = null;
                } else {
                    // Ask for the permissions again
                    requestPermissions(pendingRequest, permissionCallback);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The statistics agent is resumed and paused in step with this activity.
        StatAgentWrapper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatAgentWrapper.pause();
    }

    /**
     * Resets the requested screen orientation in the activity's info to unspecified through reflection.
     */
    private boolean fixScreenOrientation() {
        // Gets Activity's private mActivityInfo field and writes SCREEN_ORIENTATION_UNSPECIFIED
        // into it. If the field is missing or inaccessible, the stack trace is printed and false
        // is returned; onCreate only logs the result.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
