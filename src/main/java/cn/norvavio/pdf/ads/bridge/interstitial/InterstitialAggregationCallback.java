package cn.norvavio.pdf.ads.bridge.interstitial;

/**
 * Receives each interstitial network's load result for the aggregation of a placement.
 */
public interface InterstitialAggregationCallback {
    void onAdLoaded(InterstitialAdSource source, int code);

    void onAdFailed(InterstitialAdSource source, int errorCode);
}
