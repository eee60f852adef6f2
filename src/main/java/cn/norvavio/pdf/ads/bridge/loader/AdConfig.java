/*
 * Supplies app-wide ad settings: a test-mode flag, app id, channel and an Android Context.
 */
package cn.norvavio.pdf.ads.bridge.loader;

import android.content.Context;

public interface AdConfig {
    boolean isTestMode();

    String getAppId();

    String getChannel();

    Context getContext();
}
