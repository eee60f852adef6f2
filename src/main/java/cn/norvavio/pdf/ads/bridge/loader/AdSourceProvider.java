package cn.norvavio.pdf.ads.bridge.loader;

import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdRequestHandler;

/**
 * Creates banner fetchers per ad id and decides whether an option may be shown.
 */
public interface AdSourceProvider {

    BannerAdRequestHandler getAdPlatform();

    BannerAdConfig createAdFetcher(String adDesId);

    boolean canShow(AdUnit option);
}
