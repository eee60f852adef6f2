/*
 * Contract for a loadable ad unit: its load and expiry state, identity, source and priority, and
 * showing it in an Activity.
 */
package cn.norvavio.pdf.ads.bridge;

import android.app.Activity;

public interface AdUnit {
    boolean isLoaded();

    String getAdUnitId();

    String getNetworkName();

    AdSource getSource();

    boolean isExpired();

    int getPriority();

    void show(Activity context, int priority);

    String getPlacementId();
}
