/*
 * Returns the Facebook interstitial loader for an ad entry whose name matches the Facebook source,
 * and returns null for any other entry.
 */
package cn.norvavio.pdf.ads.facebook.interstitial;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public class FacebookInterstitialAdFactory {
    /**
     * Only the entry name is checked; pid, config, provider and callback pass unchanged into the
     * new loader.
     */
    private static InterstitialAdSource createInterstitialAdLoader(final String pid, AdEntry adEntry, AggregationConfig config,
                                                                   AdBridgeProvider provider, InterstitialAggregationCallback callback) {

        String adEntryName = adEntry.getName();
        if (AdUtils.isSourceMatch(adEntryName, AdSource.FACEBOOK)){
            return new FacebookInterstitialLoader( pid,  adEntry,  config, provider, callback);
        }
        return  null;
    }
}
