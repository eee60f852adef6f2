/*
 * Creates the Google loader or template view only when the source name matches AdSource.GOOGLE,
 * and returns null otherwise so other sources can be tried.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public class GoogleNativeAdFactory {
    private static NativeAdQueue createNativeAdLoader(String unitId, AdEntry adEntry, NativeAdConfig config, AdBridgeProvider provider, NativeAdContainer listener) {
        // adEntry must be non-null, since its name alone decides the source.
        String sourceName = adEntry.getName();
        if (AdUtils.isSourceMatch(sourceName, AdSource.GOOGLE)) {
            return new GoogleNativeAdLoader(unitId, adEntry, config, provider, listener);
        }
        return null;
    }

    private static NativeAdViewHolder createNativeAdView(Context context, int type, String sourceName) {
        if (AdUtils.isSourceMatch(sourceName, AdSource.GOOGLE)) {
            // These style codes match GoogleNativeAd.getAdClassAt, so the view built here is the
            // class the ad reports; an unknown code yields null.
            switch (type) {
                case -6669:
                    return new StreamBigCardNativeAdView(context);
                case -6668:
                    return new SmallCardNativeAdView(context);
                case -6667:
                    return new BigCardNativeAdView(context);
                case -6666:
                    return new KpNativeAdView(context);
            }
        }
        return null;
    }
}
