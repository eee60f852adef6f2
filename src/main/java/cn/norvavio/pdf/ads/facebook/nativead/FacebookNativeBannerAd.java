/*
 * Wraps a Facebook NativeBannerAd in the bridge's BaseNativeAd contract. The title and
 * call-to-action getters read advertiser name and call to action from the SDK object, and
 * getIconUrl returns its social-context text, all replacing null or empty with "". Description and
 * image URL are always "". registerViews binds a container to the SDK ad and forwards impression
 * and click callbacks to NativeAdEvents, and destroy unregisters and destroys the SDK ad.
 * getAdClassAt picks the view class used to render the ad.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.DefaultImageLoader;
import cn.norvavio.pdf.ads.bridge.nativead.BaseNativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdEvents;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

/**
 * Facebook Native Banner Ad Entity.
 */
class FacebookNativeBannerAd extends BaseNativeAd {

    private NativeBannerAd nativeBannerAd;

    public FacebookNativeBannerAd(String adId, AdEntry entry, NativeBannerAd nativeBannerAd) {
        super(adId, entry, DefaultImageLoader.getInstance());
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public Class getAdClassAt(int style) {
        // A view class already set on the base class wins over the style lookup; otherwise only
        // style -6668 maps to SmallCardNativeAdView, and any other style yields null.
        if (getAdClass() != null) {
            return getAdClass();
        }
        switch (style) {
            case -6668:
                return SmallCardNativeAdView.class;
            default:
                return null;
        }
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public AdSource getSource() {
        return AdSource.FACEBOOK;
    }

    @Override
    public void destroy() {
        // Detaches any views bound in registerViews first, then releases the SDK ad itself.
        nativeBannerAd.unregisterView();
        nativeBannerAd.destroy();
    }

    @Override
    public boolean isCached() {
        // Counts as cached only while the SDK has not invalidated the ad; once invalidated this
        // returns false.
        return !nativeBannerAd.isAdInvalidated();
    }

    @Override
    public String getTitle() {
        String title = nativeBannerAd.getAdvertiserName();
        // TextUtils.isEmpty is true for both null and "", so callers always get a non-null string.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public String getDescription() {
        return "";
    }

    public NativeBannerAd getNativeBannerAd() {
        return nativeBannerAd;
    }

    @Override
    public String getCallToAction() {
        String callToAction = nativeBannerAd.getAdCallToAction();
        return TextUtils.isEmpty(callToAction) ? "" : callToAction;
    }

    @Override
    public String getIconUrl() {
        String networkAdvertiserName = nativeBannerAd.getAdSocialContext();
        return TextUtils.isEmpty(networkAdvertiserName) ? "" : networkAdvertiserName;
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public void registerViews(ViewGroup adContainer,
                              View iconContainer, View mediaContainer,
                              List<View> listToAppendViewsTo, NativeAdEvents events) {
        // Unregistering first drops any earlier binding, so calling registerViews again with a new
        // container leaves only the new views registered.
        nativeBannerAd.unregisterView();

        // Only impression and click are forwarded; the load, error and media-download callbacks do
        // nothing, and a null events object means nothing is forwarded at all.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (events != null) {
                    events.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (events != null) {
                    events.onAdClicked();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }
        });
        // mediaContainer is cast to MediaView, so it must be a MediaView or null; any other View
        // type throws ClassCastException here.
        nativeBannerAd.registerViewForInteraction(adContainer, (MediaView) mediaContainer, listToAppendViewsTo);
    }
}
