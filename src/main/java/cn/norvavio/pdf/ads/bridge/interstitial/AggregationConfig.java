package cn.norvavio.pdf.ads.bridge.interstitial;

import cn.norvavio.pdf.ads.bridge.AdSource;

import java.util.EnumSet;
import java.util.Set;

/**
 * How an interstitial placement aggregates its networks: how many load in parallel, how long the
 * first-priority networks and the whole request may take, and which networks are on.
 */
public class AggregationConfig {

    private int parallelCount = 1;
    private long firstPriorityTimeout;
    private long requestTimeout;
    private final Set<AdSource> enabledSources = EnumSet.noneOf(AdSource.class);

    public int getParallelCount() {
        return parallelCount;
    }

    public void setParallelCount(int parallelCount) {
        this.parallelCount = parallelCount;
    }

    public long getFirstPriorityTimeout() {
        return firstPriorityTimeout;
    }

    public void setFirstPriorityTimeout(long firstPriorityTimeout) {
        this.firstPriorityTimeout = firstPriorityTimeout;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public boolean isSourceEnabled(AdSource source) {
        return enabledSources.contains(source);
    }

    public void setSourceEnabled(AdSource source, boolean enabled) {
        if (enabled) {
            enabledSources.add(source);
        } else {
            enabledSources.remove(source);
        }
    }
}
