/*
 * Settings for native ad loading, made with create() and chained setters that return the same
 * instance. Priority, max ads, timeout and interval can be changed. Unit id, placement id and
 * retry limit have no setter and keep their initial values. Per-source enabled flags are created
 * on first lookup.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import java.util.HashMap;

import cn.norvavio.pdf.ads.bridge.AdSource;

public final class NativeAdConfig {
    private String adUnitId = "YOUR_AD_UNIT_ID";
    private String placementId = "YOUR_PLACEMENT_ID";
    private int maxAds = 2;
    private int priority = 0;
    private int retryLimit = 2;
    private long timeoutMillis = 5000;
    private long intervalMillis = 2500;
    private HashMap<AdSource, NativeAdConfig.NativeAdState> states = new HashMap<>();

    private NativeAdConfig() {
    }

    public static NativeAdConfig create() {
        return new NativeAdConfig();
    }

    public NativeAdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NativeAdConfig setMaxAds(int maxCount) {
        // Non-positive counts are ignored: setMaxAds(0) leaves 2, while setMaxAds(4) stores 4.
        if (maxCount > 0) {
            maxAds = maxCount;
        }
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxAds() {
        return maxAds;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public NativeAdConfig setTimeoutMillis(long timeoutMillis) {
        // Same guard as setMaxAds: only a positive timeout replaces the 5000 ms default.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
        return this;
    }

    public NativeAdConfig setIntervalMillis(long intervalMillis) {
        // There is no guard here, so a zero or negative interval is stored as given.
        this.intervalMillis = intervalMillis;
        return this;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    private NativeAdConfig.NativeAdState getState(AdSource source) {
        // A first lookup inserts a state that starts enabled, so isEnabledFor adds to the map as
        // it reads.
        if (!states.containsKey(source)) {
            states.put(source, new NativeAdConfig.NativeAdState());
        }
        return states.get(source);
    }

    public boolean isEnabledFor(AdSource source) {
        return getState(source).enabled;
    }

    static class NativeAdState {
        private boolean enabled = true;
    }
}
