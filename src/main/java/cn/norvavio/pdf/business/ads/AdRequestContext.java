/*
 * Holds the three values given at construction and exposes them through AdConfig, together with a
 * fixed channel string.
 */
package cn.norvavio.pdf.business.ads;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.loader.AdConfig;

public class AdRequestContext implements AdConfig {

    private boolean enabled;
    private Context context;
    private String placementId;

    public AdRequestContext(boolean enabled, Context context, String placementId) {
        this.enabled = enabled;
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Returns the enabled flag that was passed to the constructor.
     */
    @Override
    public boolean isTestMode() {
        return enabled;
    }

    /**
     * The app id handed out is the placementId constructor argument.
     */
    @Override
    public String getAppId() {
        return placementId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getChannel() {
        return "GooglePlay";
    }
}
