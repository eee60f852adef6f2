package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's privacy policy and terms page (the page the splash consent links to) in a
 * browser.
 */
public final class WebPageLauncher {

    private static final String PRIVACY_URL = "https://company.example/privacy-policy";

    private WebPageLauncher() {
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
    }
}
