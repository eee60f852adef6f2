package cn.norvavio.pdf.ads.bridge.loader;

import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdRequestHandler;

/**
 * Creates banner ad configs per placement id, gives the stat log delegate, and decides whether an
 * option may be shown.
 */
public interface AdSourceProvider {

    BannerAdRequestHandler getLogDelegate();

    BannerAdConfig createAdConfig(String placementId);

    boolean canShow(AdUnit option);
}
