/*
 * Builds a GoogleInterstitialAdLoader for an ad entry whose name matches the Google source,
 * passing along the config, provider and callback; an entry for any other source gets null.
 */
package cn.norvavio.pdf.ads.google.interstitial;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public class GoogleInterstitialAdFactory {

    private static InterstitialAdSource createInterstitialAdLoader(String adId, AdEntry entry, AggregationConfig config, AdBridgeProvider adProvider, InterstitialAggregationCallback listener) {
        if (AdUtils.isSourceMatch(entry.getName(), AdSource.GOOGLE)) {
            return new GoogleInterstitialAdLoader(adId, entry, config, adProvider, listener);
        }
        return null;
    }
}
