/*
 * Banner ad item that exposes its rendered view and its image loader, and takes a BannerAdEvents
 * listener for its events.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import android.view.View;

import cn.norvavio.pdf.ads.bridge.AdItem;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

public interface BannerAd extends AdItem {

    View getView();

    ImageLoader getImageLoader();

    void setEventListener(BannerAdEvents listener);
}
