/*
 * Tuning for ad aggregation requests, read through CloudControlManager. Each field maps to a
 * config key via SerializedName, and the field initializers are the defaults.
 */
package cn.norvavio.pdf.business.config;

import com.google.gson.annotations.SerializedName;

public class JuheAdConfig {

    /**
     * Both wait times are treated as milliseconds by their consumers: NativeAdBridge and
     * SplashAdBridge pass them to setTimeoutMillis and to the interval or cache timeout.
     */
    @SerializedName("juhe_request_wait_time")
    protected long juheRequestWaitTime = 3000;

    @SerializedName("juhe_request_count")
    protected int juheRequestCount = 2;

    @SerializedName("juhe_firstpriority_wait_time")
    protected long juheFirstPriorityWaitTime = 2500;

    /**
     * This is the minimum cache for placements 109102 and 109103 (default 1); the splash
     * placements use the separate splash value (default 0). Both are used as the config priority.
     */
    @SerializedName("homestream_jvhe_minchache")
    protected int homeStreamJuheMinCache = 1;

    @SerializedName("splash_juhe_mincache")
    protected int splashJuheMinCache = 0;

    @SerializedName("new_interface_switch")
    protected boolean newInterfaceSwitch = true;

    @SerializedName("newuser_noad_hours")
    protected int newUserNoAdHours = 2;

    public long getJuheFirstPriorityWaitTime() {
        return juheFirstPriorityWaitTime;
    }

    public int getHomeStreamJuheMinCache() {
        return homeStreamJuheMinCache;
    }

    public int getJuheRequestCount() {
        return juheRequestCount;
    }

    public long getJuheRequestWaitTime() {
        return juheRequestWaitTime;
    }

    public int getSplashJuheMinCache() {
        return splashJuheMinCache;
    }

    public int getNewUserNoAdHours() {
        return newUserNoAdHours;
    }

    public boolean isNewInterfaceSwitch() {
        return newInterfaceSwitch;
    }
}
