/*
 * Holds one banner placement's settings, built with create() and chained setters that each return
 * the same instance. Only priority, timeout and cache timeout can be changed; auto refresh, the
 * refresh interval and the retry limit keep their initial values. Per-source enabled flags live in
 * a map that is filled on first lookup.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import java.util.HashMap;

import cn.norvavio.pdf.ads.bridge.AdSource;

public final class BannerAdConfig {
    private boolean autoRefresh = true;
    private int refreshIntervalMillis = 3000;
    private int priority = 0;
    private int retryLimit = 2;
    private long timeoutMillis = 5000;
    private long cacheTimeoutMillis = 2000;
    private HashMap<AdSource, BannerAdState> states =
            new HashMap<AdSource, BannerAdState>();

    private BannerAdConfig() {

    }

    public static BannerAdConfig create() {

        return new BannerAdConfig();
    }

    public BannerAdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BannerAdConfig setTimeoutMillis(long timeoutMillis) {
        // Non-positive values are ignored: setTimeoutMillis(0) keeps 5000, while
        // setTimeoutMillis(8000) stores 8000.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getCacheTimeout() {
        return cacheTimeoutMillis;
    }

    public int getRefreshInterval() {
        return refreshIntervalMillis;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Reading a source for the first time inserts a new state that starts enabled, so isEnabledFor
     * also writes to the map.
     */
    private BannerAdState getState(AdSource source) {
        if (!states.containsKey(source)) {
            states.put(source, new BannerAdState());
        }
        return states.get(source);
    }

    /**
     * Unlike the timeout setter, this stores any value, including zero or a negative one.
     */
    public BannerAdConfig setCacheTimeout(long cacheTimeoutMillis) {
        this.cacheTimeoutMillis = cacheTimeoutMillis;
        return this;
    }

    public boolean isEnabledFor(AdSource source) {
        return getState(source).enabled;
    }

    static class BannerAdState {
        private boolean enabled = true;
    }
}
