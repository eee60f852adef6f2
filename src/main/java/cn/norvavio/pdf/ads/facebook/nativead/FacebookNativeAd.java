/*
 * Adapts one Audience Network native ad to the bridge's native ad model. Text fields are read
 * straight from the SDK ad, the media type comes from its creative type, and the template view
 * class is chosen by style id. registerViews attaches an SDK listener and binds the container for
 * interaction, passing clicks and impressions on to the caller's events. destroy undoes that
 * binding and frees the SDK ad.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.List;

class FacebookNativeAd extends BaseNativeAd {
    private NativeAd ad;

    public FacebookNativeAd(String pid, AdEntry adEntry, NativeAd ad) {
        super(pid, adEntry, DefaultImageLoader.getInstance());
        this.ad = ad;
    }

    @Override
    public Class getAdClassAt(int adStyle) {
        // A view class already set on the ad takes priority over the style id.
        if (getAdClass() != null){
            return getAdClass();
        }
        Class cls = null;
        // Style -6669 maps to the stream big card, -6667 to the big card and -6666 to
        // KpNativeAdView; -6668 and any other id give null.
        switch(adStyle) {
            case -6669:
                cls = BigCardStreamNativeAdView.class;
                break;
            case -6668:
                cls = null;
                break;
            case -6667:
                cls = BigCardNativeAdView.class;
                break;
            case -6666:
                cls = KpNativeAdView.class;
                break;
        }
        return cls;
    }

    @Override
    public AdSource getSource() {
        return AdSource.FACEBOOK;
    }

    @Override
    public int getMediaType() {
        // Image and carousel creatives give 1, video gives 2, and any other creative type stays 0.
        int type = 0;
       switch(ad.getAdCreativeType()) {
           case IMAGE:
           case CAROUSEL:
                type = 1;
               break;
           case VIDEO:
               type = 2;
       }
        return type;
    }


    @Override
    public void destroy() {
        // Unregistering first detaches the SDK from the views bound in registerViews before the ad
        // itself is freed.
        ad.unregisterView();
        ad.destroy();
    }

    @Override
    public boolean isCached() {
        return !ad.isAdInvalidated();
    }

    @Override
    public boolean isLoaded() {
        return false;
    }


    @Override
    public String getTitle() {
        String title = ad.getAdvertiserName();
        // A null or empty SDK value becomes an empty string; call to action and body text follow
        // the same rule.
        return TextUtils.isEmpty(title) ? "" : title;
    }
    public NativeAd getNativeAd(){
        return ad;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCallToAction() {
        String cta = ad.getAdCallToAction();
        return TextUtils.isEmpty(cta) ? "" : cta;
    }

    @Override
    public String getDescription() {
        String body = ad.getAdBodyText();
        return TextUtils.isEmpty(body) ? "" : body;
    }



    @Override
    public String getImageUrl() {
         return "";

    }

    @Override
    public void registerViews(ViewGroup container, View media, View icon, List<View> clickables, NativeAdEvents callback) {
        // Any earlier registration is dropped first, so the ad is bound to one set of views at a
        // time.
        this.ad.unregisterView();
        this.ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (callback != null) {
                    callback.onAdImpression();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
         // media and icon are cast to MediaView, so callers must pass MediaView instances or null,
         // or the cast throws ClassCastException.
         this.ad.registerViewForInteraction(container,(MediaView) media,(MediaView) icon,clickables);
     }
}
