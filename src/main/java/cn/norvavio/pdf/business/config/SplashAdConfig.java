/*
 * Splash-screen ad settings read through CloudControlManager. Each field maps to a key via
 * SerializedName, and the field initializers are the defaults.
 */
package cn.norvavio.pdf.business.config;

import com.google.gson.annotations.SerializedName;

public class SplashAdConfig {

    @SerializedName("splash_if_nativead_switch")
    private boolean splashNativeAdSwitch = false;

    /**
     * The default durations are 4000 for the logo wait and 5000 for the ad show time, and the
     * interval between shows defaults to 0.
     */
    @SerializedName("splash_logo_wait_time")
    private long splashLogoWaitTime = 4000;

    @SerializedName("splash_ad_show_time")
    private long splashAdShowTime = 5000;

    @SerializedName("splash_show_interval")
    private long splashShowInterval = 0;

    @SerializedName("splash_show_max")
    private int splashShowMax = 5;

    /**
     * Uses the same newuser_noad_hours key as JuheAdConfig, and both default to 2.
     */
    @SerializedName("newuser_noad_hours")
    private int newUserNoAdHours = 2;

    public int getNewUserNoAdHours() {
        return newUserNoAdHours;
    }

    public long getSplashAdShowTime() {
        return splashAdShowTime;
    }

    public long getSplashLogoWaitTime() {
        return splashLogoWaitTime;
    }

    public long getSplashShowInterval() {
        return splashShowInterval;
    }

    public int getSplashShowMax() {
        return splashShowMax;
    }

    public boolean isSplashNativeAdSwitch() {
        return splashNativeAdSwitch;
    }
}
