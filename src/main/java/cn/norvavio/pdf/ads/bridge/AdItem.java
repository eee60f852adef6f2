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

    /** 1 for image creatives, 2 for video, 0 when the network does not tell. */
    default int getMediaType() {
        return 0;
    }

    /** False once the loaded ad has expired or the network has invalidated it. */
    default boolean isValid() {
        return isCached();
    }
}
