package cn.norvavio.pdf.ads.bridge.interstitial;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * One network's interstitial loader for a placement, created by name through AdUtils.
 */
public abstract class InterstitialAdSource implements AdUnit {
}
