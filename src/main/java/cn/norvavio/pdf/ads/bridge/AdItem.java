package cn.norvavio.pdf.ads.bridge;

/**
 * Describes a configured ad slot: its network, priority, weight and expiry.
 */
public interface AdItem {
    String getAdUnitId();

    String getAdType();

    String getPlacementId();

    AdSource getSource();

    int getPriority();

    long getExpireTime();

    int getWeight();

    boolean isCached();
}
