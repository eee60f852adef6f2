package cn.norvavio.pdf.share.permission;

import java.util.List;

/**
 * Outcome of a runtime-permission request made through PermissionsActivity. The activity reports
 * the detailed events; by default each one falls through to the plain event a screen overrides
 * (all granted to onGranted, denial to onDenied, a cancelled rationale to onCancelled/onCancel,
 * a declined settings round-trip to onDeniedForever).
 */
public abstract class PermissionCallback {

    public void onGranted() {
    }

    public void onDenied() {
    }

    public void onCancelled() {
    }

    public void onCancel() {
    }

    public void onDeniedForever() {
    }

    public void onGranted(List<String> permissions) {
    }

    public void onDenied(List<String> permissions) {
        onDenied();
    }

    public void onPermissionsGranted() {
        onGranted();
    }

    public void onRationaleCancelled() {
        onCancelled();
        onCancel();
    }

    public void onSettingsDenied() {
        onDeniedForever();
    }
}
