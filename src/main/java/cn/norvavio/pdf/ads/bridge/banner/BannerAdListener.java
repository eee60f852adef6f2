package cn.norvavio.pdf.ads.bridge.banner;

/**
 * The index is the ad's position within the given queue.
 */
public interface BannerAdListener {

    void onAdRemoved(BannerAdQueue queue, int index);

    void onAdAdded(BannerAdQueue queue, int index);
}
