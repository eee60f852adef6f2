/*
 * Decides whether to show the full-screen GDPR dialog, based on a stored consent flag.
 */
package cn.norvavio.pdf.share.gdpr;

import android.content.Context;

import cn.norvavio.pdf.share.gdpr.full.GdprFullDialog;
import cn.norvavio.pdf.share.util.AppPreferences;

public final class GdprManager {
    public void showDialog(Context context, GdprListener listener, String appName, int appIcon, boolean blockEntireUi) {
        // Once the "gdrp_license" preference is true, this returns without showing anything or
        // calling the listener.
        if (!isConsentRequired()) {
            return;
        }

        GdprFullDialog dialog = null;
        // Without blockEntireUi no dialog is built, and the listener gets onNoDialogNeeded
        // instead.
        if (blockEntireUi) {
            dialog = new GdprFullDialog(context, listener);
        }

        if (dialog != null) {
            dialog.show();
            dialog.setMessage(appName);
            dialog.setBackgroundRes(appIcon);
        } else {
            listener.onNoDialogNeeded();
        }
    }


    private boolean isConsentRequired() {
        return !AppPreferences.getInstance().getBoolean("gdrp_license", false);
    }
}
