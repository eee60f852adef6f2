/*
 * Single access point for the image loader, ad settings, a config item and both ad source
 * builders.
 */
package cn.norvavio.pdf.ads.bridge.loader;

public interface AdBridgeProvider {
    ImageLoader getImageLoader();

    AdConfigItem getAdProvider();

    AdConfig getAdInfo();

    AdSourceFactory getAdSourceFactory();

    AdSourceProvider getAdSourceProvider();
}
