package cn.norvavio.pdf.share.permission;

import java.util.List;

/**
 * Outcome of a runtime-permission request made through PermissionsActivity. The activity reports
 * the detailed events; by default each one falls through to the plain event a screen overrides
 * (all granted to onGranted; a cancelled rationale to onCancelled, then onCancel, then onDenied;
 * a declined settings prompt to onDeniedForever, then onDenied). A denial alone reaches no plain
 * event: the activity follows it with the rationale again or the app-settings prompt.
 */
public abstract class PermissionCallback {

    public void onGranted() {
    }

    public void onDenied() {
    }

    public void onCancelled() {
        onCancel();
    }

    public void onCancel() {
        onDenied();
    }

    public void onDeniedForever() {
        onDenied();
    }

    public void onGranted(List<String> permissions) {
    }

    public void onDenied(List<String> permissions) {
    }

    public void onPermissionsGranted() {
        onGranted();
    }

    public void onRationaleCancelled() {
        onCancelled();
    }

    public void onSettingsDenied() {
        onDeniedForever();
    }
}
