/*
 * Native ad item that combines ad data with assets. It offers view registration for a media
 * container and clickable views, plus destroy and a loaded check. registerViews takes a
 * NativeAdEvents listener for clicks and impressions.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.norvavio.pdf.ads.bridge.AdAssets;
import cn.norvavio.pdf.ads.bridge.AdItem;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;

public interface NativeAd extends AdItem, AdAssets {

    Class getAdClassAt(int index);

    ImageLoader getImageLoader();

    void registerViews(final ViewGroup viewGroup,
                                     View mediaContainer, View mediaView,
                                     List<View> clickableViews,
                                     NativeAdEvents listener);

    void destroy();

    boolean isLoaded();

    /** Ads of the Chinese networks are labelled in Chinese. */
    default boolean isChineseAd() {
        // True only for the TT, GDT and BD sources; any other source, including null, gives false.
        return getSource() == AdSource.TT || getSource() == AdSource.GDT || getSource() == AdSource.BD;
    }
}
