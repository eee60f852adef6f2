/*
 * Shared durations in milliseconds. defaultTimeout comes from initDefaultTimeout, which returns 55
 * minutes (3,300,000 ms), and cacheDuration is 4 hours (14,400,000 ms).
 */
package cn.norvavio.pdf.ads.bridge;

import java.util.concurrent.TimeUnit;

public interface AdTimeouts {
    /**
     * TimeUnit: Milliseconds
     */
    long defaultTimeout = initDefaultTimeout();

    static long initDefaultTimeout() {
        //  12 hour
        TimeUnit.HOURS.toMillis(12);

        // 25 minutes
        TimeUnit.MINUTES.toMillis(25);

        // 55 minutes
        return TimeUnit.MINUTES.toMillis(55);
    }

    /**
     * TimeUnit: Milliseconds
     * Default: 4 hours
     */
    long cacheDuration = TimeUnit.HOURS.toMillis(4);
}
