/*
 * Picks the splash loader for an ad entry. When the entry's name matches the S2S source, it builds
 * an S2SSplashAdLoader with the given unit id, config, provider and listener. Otherwise it returns
 * null so the caller can try another source.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdListener;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdQueue;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public class S2SSplashAdFactory {
    private static BannerAdQueue createSplashAdLoader(String adUnitId,
                                                      AdEntry entry,
                                                      BannerAdConfig config,
                                                      AdBridgeProvider provider,
                                                      BannerAdListener loadListener) {
        if (AdUtils.isSourceMatch(entry.getName(), AdSource.S2S)) {
            return new S2SSplashAdLoader(adUnitId, entry, config, provider, loadListener);
        }
        return null;
    }
}
