package cn.norvavio.pdf.share.permission;

import android.content.Context;

import cn.norvavio.pdf.share.R;

/**
 * One runtime-permission request: the permissions, its request code and the texts of the
 * rationale and app-settings dialogs. Texts left unset take the app's defaults in build.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 0x4b;

    private final String[] permissions;
    private final String title;
    private final String rationale;
    private final String settingsRationale;
    private final String positiveButtonText;
    private final String settingsButtonText;

    private PermissionHelper(Builder builder, Context context) {
        permissions = builder.permissions;
        title = builder.title != null ? builder.title : context.getString(R.string.public_permission_title);
        rationale = builder.rationale != null ? builder.rationale : "";
        settingsRationale = builder.settingsRationale != null ? builder.settingsRationale : rationale;
        positiveButtonText = context.getString(android.R.string.ok);
        settingsButtonText = context.getString(R.string.public_permission_settings);
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public String getTitle() {
        return title;
    }

    public String getRationale() {
        return rationale;
    }

    public String getSettingsRationale() {
        return settingsRationale;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getSettingsButtonText() {
        return settingsButtonText;
    }

    public static final class Builder {
        private String[] permissions = new String[0];
        private String title;
        private String rationale;
        private String settingsRationale;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder withPermissions(String[] permissions) {
            return setPermissions(permissions);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setMessage(String message) {
            return setRationale(message);
        }

        /** The text of the app-settings dialog, shown once the request can no longer be asked. */
        public Builder setRationaleAgain(String rationale) {
            this.settingsRationale = rationale;
            return this;
        }

        public Builder setDeniedRationale(String rationale) {
            return setRationaleAgain(rationale);
        }

        public Builder setDeniedTip(String tip) {
            return setRationaleAgain(tip);
        }

        public PermissionHelper build(Context context) {
            return new PermissionHelper(this, context);
        }
    }
}
